/*
 * Builds the URL of a referral description or terms page for a locale and region, running through
 * BaseUseCase2 on the injected dispatcher. buildReferralUrl checks the locale, takes the given
 * region or else looks up the device's country code, lowercases the locale and asks
 * ReferralRepository for the URL that matches the type.
 */
package app.referral3

import app.error.BaseUseCase2
import app.referral.ReferralRepository
import app.referral.model.ReferralUrlType
import app.location.LocationRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ReferralUrlUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val referralRepository: ReferralRepository
) : BaseUseCase2<ReferralUrlUseCase.Param, String>(dispatcher) {

    data class Param(
        val locale: String,
        val referralUrlType: ReferralUrlType,
        val region: String? = null
    )

    override suspend fun execute(params: Param) = buildReferralUrl(params)

    private suspend fun buildReferralUrl(param: Param): String {
        /**
         * A blank locale throws IllegalArgumentException before any location lookup is made.
         */
        require(param.locale.isNotBlank()) { "'locale' is blank" }

        /**
         * The two location calls happen only when no region is passed.
         */
        val region = param.region ?: resolveCoordinates()
        val locale = param.locale.lowercase()

        return when (param.referralUrlType) {
            ReferralUrlType.Description -> referralRepository.getDescriptionsUrl(region, locale)
            ReferralUrlType.TermsAndConditions -> referralRepository.getTermsUrl(region, locale)
        }
    }

    /**
     * Returns the country code for the current coordinates, not the coordinates themselves.
     */
    private suspend fun resolveCoordinates(): String {
        return locationRepository.getCoordinates().let { coordinate ->
            locationRepository.getCountry(
                latitude = coordinate.latitude,
                longitude = coordinate.longitude
            ).countryCode
        }
    }
}
