/*
 * Decides whether to show a referral notice. It compares the region of the rider's phone number
 * with the region of the last known location, and fetches the notice only when both agree.
 * checkCurrentRegionNotice returns UnmatchedRegion at the first check that fails: the phone region
 * is missing or is not a service region, the location or address lookup throws, the location
 * region is missing or is not a service region, or the two regions differ.
 */
package referral

import app.channel.BaseUseCase
import app.data.RideApi
import app.fare.display.logError
import app.location4.FusedLocationProviderClient2 as LastLocationProvider
import app.phone.parse.PhoneNumberHelper
import app.referral.ReferralRepository
import app.referral.model.ReferralInfo
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class CurrentRegionNoticeUseCase(
    dispatcher: CoroutineDispatcher,
    private val referralRepository: ReferralRepository,
    private val rideDataSource: RideApi
) : BaseUseCase<CurrentRegionNoticeUseCase.Param, CurrentRegionNoticeUseCase.RegionResult>(dispatcher) {

    data class Param(val fusedLocationProviderClient: LastLocationProvider,
                     val phoneNumberUtilProvider: PhoneNumberHelper, val phoneNumber: String, val locale: String)

    sealed interface RegionResult {
        object UnmatchedRegion : RegionResult
        data class MatchedCurrentRegion(val referralNoticeInfo: ReferralInfo) : RegionResult
    }

    override suspend fun execute(param: Param) =
        checkCurrentRegionNotice(param)

    // The phone number's region must be a service region and equal the region of the current location.
    private suspend fun checkCurrentRegionNotice(param: Param): RegionResult {
        // Destructuring goes by position, so the fourth value is Param.locale; reordering Param's
        // fields would silently change which value each name receives.
        val (fusedLocationProviderClient, phoneNumberUtilProvider, phoneNumber, localeExceptChinese) = param

        val phoneNumberRgion =
            phoneNumberUtilProvider.detectRegion(phoneNumber)?.takeIf { it.isServiceRegion() }
                ?: return RegionResult.UnmatchedRegion

        // Any exception from reading the last location or looking up its address is logged and
        // turned into UnmatchedRegion instead of reaching the caller.
        val currentLocationRegion = try {
            val latLng = fusedLocationProviderClient.getLastLocation().toLatLng()
            Region.fromCode(rideDataSource.getLocationAddress(latLng)?.country)
        } catch (e: Exception) {
            logError(e)
            return RegionResult.UnmatchedRegion
        }

        val currentRegion =
            currentLocationRegion?.takeIf { it.isServiceRegion() } ?: return RegionResult.UnmatchedRegion

        // A phone in one service region with a location in another ends here as UnmatchedRegion,
        // and the repository is never called.
        return if (phoneNumberRgion != currentRegion) {
            RegionResult.UnmatchedRegion
        } else {
            val referralInfo = referralRepository.getReferralNoticeInfo(phoneNumberRgion.code, localeExceptChinese, null, null)
            RegionResult.MatchedCurrentRegion(referralInfo)
        }
    }
}
