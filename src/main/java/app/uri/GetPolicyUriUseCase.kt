/*
 * Resolves a policy URL for a locale and policy type, passing the device's country code when one
 * can be found. It follows the same order as the FAQ use case: reject an empty locale, resolve the
 * country inside a try, then ask the link source, but it does not log the result.
 */
package app.uri

import app.error.BaseUseCase
import app.location.LocationRepository
import links.PolicyLinkSource
import policy.PolicyUrl as PolicyUriType
import policy.PolicyType
import kotlinx.coroutines.CoroutineDispatcher

class GetPolicyUriUseCase(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val policyRepository: PolicyLinkSource
) :
    BaseUseCase<GetPolicyUriUseCase.Param, PolicyUriType>(dispatcher) {

    data class Param(val locale: String, val policyType: PolicyType)

    override suspend fun doExecute(params: Param): PolicyUriType {
        val policyType = params.policyType
        val locale = params.locale

        /**
         * This check comes before any location call, so an empty locale fails without touching the
         * location repository.
         */
        if (locale.isEmpty()) throw IllegalArgumentException("invalid locale")

        // The country code is optional; any failure while resolving it falls back to null.
        val regionCode = try {
            val latLong = locationRepository.getCurrentCoordinates()
            val region = locationRepository.getCountry(latLong.latitude, latLong.longitude)
            region.countryCode
        } catch (e: Exception) {
            null
        }

        return policyRepository.getPolicyUri(
            policyType = policyType,
            locale = locale,
            countryCode = regionCode
        )
    }

    companion object
}
