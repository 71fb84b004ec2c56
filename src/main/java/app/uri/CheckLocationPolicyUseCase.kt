/*
 * Picks the restricted or unrestricted policy list for the device's current position. It reads the
 * coordinates, looks up the country for them, then asks the link source for one of the two lists.
 */
package app.uri

import app.error.BaseUseCase
import app.location.LocationRepository
import links.PolicyLinkSource
import policy.PolicyList as PolicyUriType
import kotlinx.coroutines.CoroutineDispatcher

class CheckLocationPolicyUseCase(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val policyRepository: PolicyLinkSource
) : BaseUseCase<Unit, PolicyUriType>(dispatcher) {

    override suspend fun doExecute(params: Unit): PolicyUriType {

        // This read sits outside the try below, so a failure to get coordinates propagates instead
        // of falling back.
        val latLong = locationRepository.getCurrentCoordinates()
        // An unresolvable country is treated as unrestricted.
        val region = try {
            locationRepository.getCountry(latLong.latitude, latLong.longitude)
        } catch (e: Exception) {
            null
        }

        // A null region (failed lookup) and a region with isRestricted false both take the
        // unrestricted branch.
        return if (region?.isRestricted == true)
            policyRepository.restrictedPolicy()
        else
            policyRepository.unRestrictedPolicy()
    }


}
