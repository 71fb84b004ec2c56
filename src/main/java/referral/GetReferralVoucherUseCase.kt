/*
 * Decides whether a referral voucher is offered. The region detected from the phone number must be
 * a service region and must equal the region of the country found for the start location;
 * otherwise the result is NoVoucher. Only when both match does it query the referral repository
 * and return the valid entry with the largest reward.
 */
package referral

import app.channel.BaseUseCase
import app.data.RideApi
import app.fare.display.logError
import app.referral.model.ReferralInfo
import app.phone.parse.PhoneNumberHelper
import app.referral.ReferralRepository
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class GetReferralVoucherUseCase(
    dispatcher: CoroutineDispatcher,
    private val referralRepository: ReferralRepository,
    private val rideDataSource: RideApi
) : BaseUseCase<GetReferralVoucherUseCase.Param, GetReferralVoucherUseCase.VoucherResult>(dispatcher) {

    /**
     * String forms of the two user types; findBestVoucher requests one notice per type, rider
     * first and then driver.
     */
    companion object {
        private val riderType = TransactionUserModel.RIDER.str
        private val driverType = TransactionUserModel.DRIVER.str
    }

    data class Param(
        val initialLocationLatLng: TadaLatLng,
        val phoneNumberUtilProvider: PhoneNumberHelper,
        val phoneNumber: String,
        val locale: String
    )

    sealed interface VoucherResult {
        object NoVoucher : VoucherResult
        data class EnabledVoucher(val data: ReferralInfo) : VoucherResult
    }

    override suspend fun execute(parameters: Param): VoucherResult {
        // The region of the phone number has to be a service region and match the start location's region
        val phoneRegion = parameters.phoneNumberUtilProvider.detectRegion(parameters.phoneNumber)?.takeIf {
            it.isServiceRegion
        } ?: return VoucherResult.NoVoucher

        // A failing address lookup is logged and ends in NoVoucher rather than propagating to the
        // caller.
        val currentRegion = try {
            Region.fromCode(rideDataSource.getLocationAddress(parameters.initialLocationLatLng)?.country)
        } catch (e: Exception) {
            e.logError()
            return VoucherResult.NoVoucher
        }

        // For example, a phone number detected in one service region with a start location in a
        // different region returns NoVoucher here.
        if (currentRegion == null || !currentRegion.isServiceRegion || phoneRegion != currentRegion) {
            return VoucherResult.NoVoucher
        }

        return findBestVoucher(phoneRegion.code, parameters.locale)
    }

    // Keeps the valid voucher with the highest reward amount
    private suspend fun findBestVoucher(
        currentRegionCode: String,
        locale: String
    ): VoucherResult = listOf(riderType, driverType)
        .mapNotNull { type ->
            referralRepository.getReferralNoticeInfo(
                currentRegionCode,
                locale,
                type,
                riderType
            ).takeIf { it.isValid() }
        }
        .maxByOrNull { it.reward?.amount ?: 0.0 }
        ?.let {
            // A null reward counts as 0.0, and maxByOrNull keeps the first of equal maxima, so the
            // rider entry wins ties. When neither entry is valid the list is empty and the result
            // is NoVoucher.
            VoucherResult.EnabledVoucher(it)
        } ?: VoucherResult.NoVoucher
}
