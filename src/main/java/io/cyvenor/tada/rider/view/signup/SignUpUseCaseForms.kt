package io.cyvenor.tada.rider.view.signup

import app.data.UserRepository
import app.error.BookingOutcome
import io.cyvenor.tada.rider.model.region.Region
import app.locale.Currency2
import app.referral.model.ReferralInfo
import referral.GetReferralVoucherUseCase
import app.uri.GetPolicyUriUseCase
import policy.PolicyUrl

/** The policy address lookup, as the sign-up form asks for it: its outcome, failures included. */
suspend fun GetPolicyUriUseCase.executeForOutcome(param: GetPolicyUriUseCase.Param): BookingOutcome<PolicyUrl> =
    execute(param)

/** The address, under the name the sign-up form reads it by. */
val PolicyUrl.value: String get() = url

/** The currency of a reward's code; an unknown or missing code gives the default currency. */
fun Currency2.Companion.create(code: String?): Currency2 = findByCode(code)

/** The referral notice of an enabled voucher. */
val GetReferralVoucherUseCase.VoucherResult.EnabledVoucher.voucher: ReferralInfo get() = data

/** Whether the referral notice is on. */
val ReferralInfo.isEnabled: Boolean get() = enabled

/** The id the sign-up form looks the rider's region up by: the device id, empty when unknown. */
fun UserRepository.getCurrentUserId(): String = getDeviceId().orEmpty()

/** The region of a code, under the name the sign-up form looks it up by. */
fun Region.Companion.fromId(code: String?): Region? = fromCode(code)

/** Whether sign-up in this region needs an e-mail address. */
fun Region.requiresEmail(): Boolean = emailRequire
