/*
 * Resolves the FAQ URL for a locale and FAQ type, adding the device's country code when it can be
 * found. The locale is checked first. The location lookup then runs inside a try, so any failure
 * leaves the code null. The URL from the link source is logged before it is returned.
 */
package app.uri

import app.error.BaseUseCase
import app.location.LocationRepository
import links.PolicyLinkSource
import policy.FaqType
import policy.FaqUrl
import logging.Logger
import kotlinx.coroutines.CoroutineDispatcher

class GetFaqsUriUseCase(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val policyRepository: PolicyLinkSource
) :
    BaseUseCase<GetFaqsUriUseCase.Param, FaqUrl>(dispatcher) {
    data class Param(val locale: String, val faqType: FaqType)

    /** The same parameter under the name the support screen builds it by. */
    typealias GetFaqsUriParams = Param


    override suspend fun doExecute(params: Param): FaqUrl {
        val faqType = params.faqType
        val locale = params.locale

        if (locale.isEmpty()) throw IllegalArgumentException("invalid locale")


        // The country code is optional; any failure while resolving it falls back to null.
        val regionCode = try {
            val latLong = locationRepository.getCurrentCoordinates()
            val region = locationRepository.getCountry(latLong.latitude, latLong.longitude)
            region.countryCode
        } catch (e: Exception) {
            null
        }

        val uri = policyRepository.getFaqUrl(
            faqType = faqType,
            locale = locale,
            code = regionCode
        )
        Logger.log("GetFaqsUriUseCase => $uri")
        return uri
    }

    companion object
}
