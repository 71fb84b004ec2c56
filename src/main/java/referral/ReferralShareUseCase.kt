/*
 * Builds the text a rider shares to invite others: the rider's referral code, a download link
 * carrying that code and, when one is available, a reward amount. buildShareMessage fetches the
 * code first, then the user's region and the Clutch referral info. Only a response that
 * isValidReferralCode accepts leads to reading the reward from the cached or freshly fetched
 * notice. With a formatted reward, the reward template is used; otherwise one of two regional
 * templates is chosen by the user's region.
 */
package referral

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.ClutchApi
import app.data.RideApi
import currency.Currency as PriceCurrency
import app.logging.Logger
import app.pricing.PriceFormatter
import app.referral.ReferralRepository
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.coroutines.CoroutineDispatcher

class ReferralShareUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val referralRepository: ReferralRepository,
    private val zalnoBexDataSource: ClutchApi,
    private val rideDataSource: RideApi,
    private val resourceProvider: ResourceHelper,
    private val priceFormatter: PriceFormatter
) : BaseUseCase<Unit, String>(dispatcher) {

    override suspend fun execute(param: Unit) = buildShareMessage(param)

    private suspend fun fetchClutchReferralCodeResponse(): ClutchReferralCodeInfoResponse? =
        try {
            // Uses Singapore's code when the ride API reports no region. Any failure is logged at
            // debug level and yields null, which is then handed to isValidReferralCode.
            val regionCode = rideDataSource.getRegion()?.region?.code ?: Region.SINGAPORE.code
            zalnoBexDataSource.getClutchReferralCodeInfo(regionCode)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }

    /**
     * Failures are logged and become null, so the message falls back to a regional template
     * instead of failing.
     */
    private suspend fun fetchReferralNotice(region: Region?) =
        try {
            referralRepository.getReferralNoticeInfo(region?.code, resourceProvider.locale, null, null)
        } catch (e: Exception) {
            Logger.d(e)
            null
        }

    /**
     * If the account call returns no user, the extension at the end of the file throws, and that
     * failure propagates out of the whole share message.
     */
    private suspend fun fetchUserReferralCode(): String {
        return userDataSource.updateNotificationSetting(true).referral_code
    }

    private suspend fun buildShareMessage(param: Unit): String {
        val referralCode = fetchUserReferralCode()
        val downloadUrl = "http://share.example/referral?referralCode=${referralCode}"

        val currentRegion = userDataSource.getUserRegion()
        val clutchReferralCodeInfoResponse = fetchClutchReferralCodeResponse()

        // While the event runs, the message names the reward of the region's referral programme,
        // looked up when no notice has been kept yet; without a reward it is the regional one.
        val referralInfo = if (zalnoBexDataSource.isValidReferralCode(clutchReferralCodeInfoResponse)) {
            referralRepository.getCachedNotice() ?: fetchReferralNotice(currentRegion)
        } else null
        // A reward is shown only when there is both a notice and a reward amount. A missing
        // currency code is passed to PriceCurrency.fromCode as null.
        val promoValue = referralInfo?.reward?.amount?.let {
            priceFormatter.format(it.toDouble(), PriceCurrency.fromCode(referralInfo.reward?.currency))
        }
        val message = if (promoValue != null) {
            val reward = "$promoValue ${resourceProvider.getStringById(R.string.credit_lower_case)}"
            resourceProvider.getFormattedString(R.string.my_referral_code_desc,
                                                referralCode,
                                                reward,
                                                downloadUrl)
        } else {
            // Cambodia, Vietnam and Thailand share one template. Every other region, including
            // Singapore or a null region, gets the second template.
            if (listOf(Region.CAMBODIA, Region.VIETNAM, Region.THAILAND).contains(currentRegion)) {
                resourceProvider.getFormattedString(R.string.my_referral_code_desc_th_kh_vn,
                                                    downloadUrl,
                                                    referralCode)
            } else {
                resourceProvider.getFormattedString(R.string.my_referral_code_desc_sg_mo,
                                                    downloadUrl,
                                                    referralCode)
            }
        }

        // The download link is passed to each template and then appended again after a newline, so
        // the text ends with the link in every branch.
        return "$message\n$downloadUrl"
    }
}

/**
 * The referral code of the user the account lookup returned; with no user the lookup failed, which
 * throws like any other failure of the share message.
 */
private val UserModel?.referral_code: String
    get() = checkNotNull(this) { "No user to read the referral code of" }.referral_code
