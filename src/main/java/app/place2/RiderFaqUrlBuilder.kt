/*
 * Builds the rider FAQ address from the caller's URL by appending a language parameter, an
 * optional question label and, in some cases, a region code. execute hands its input straight to
 * doWork. The location repository first gives the current coordinates, then the country at them. A
 * region code is added only when that country is one of four listed ones and the caller has not
 * set isNonServiceRegion.
 */
package app.place2

import android.net.Uri
import app.domain.model.Country
import app.location.LocationRepository
import app.locale.Language
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Locale
import app.channel.BaseUseCase as BaseSuspendingUseCase

class RiderFaqUrlBuilder(
        dispatcher: CoroutineDispatcher,
        private val locationRepository: LocationRepository
) : BaseSuspendingUseCase<RiderFaqUrlBuilder.Param, String>(dispatcher) {

    override suspend fun execute(input: Param): String {
        return doWork(input)
    }

    protected suspend fun doWork(input: Param): String {
        val locationLanguage = Language.getByCountryCode(input.locale)


        // This call sits outside the try below, so an exception here ends the whole build.
        val coordinates = locationRepository.getCurrentCoordinates()

        // A failed country lookup becomes null, which leaves out only the region parameter.
        val country = try {
            locationRepository.getCountry(coordinates.latitude, coordinates.longitude)
        } catch (e: Exception) {
            null
        }


        // Only these countries get a region parameter.
        val isKnownLocation = when (country) {
            Country.SINGAPORE, Country.CAMBODIA, Country.VIETNAM, Country.THAILAND -> true
            else -> false
        }

        val uriBuilder = Uri.parse(input.riderFaqUrl).buildUpon()

        uriBuilder.appendQueryParameter("language", locationLanguage.languageTag())

        val riderQuestion = input.questionType.label
        // EmptyQuestionType has a null label, so it adds no riderQuestion parameter.
        if (riderQuestion != null) {
            uriBuilder.appendQueryParameter("riderQuestion", riderQuestion)
        }

        if (isKnownLocation && !input.isNonServiceRegion) {
            // isKnownLocation is true only for a listed, non-null country, so the safe call never
            // passes null here.
            uriBuilder.appendQueryParameter("region", country?.countryCode)
        }

        return uriBuilder.toString()
    }

    data class Param(
            val isNonServiceRegion: Boolean,
            val riderFaqUrl: String,
            val locale: Locale,
            val questionType: QuestionType
    ) {

        interface QuestionType {
            val label: String?

            object EmptyQuestionType : QuestionType {
                override val label: String?
                    get() = null
            }
        }
    }

    // The parameter under the name the account home builds it by.
    typealias UrlParams = Param
}

/** The language of the rider's locale, as the FAQ address names it. */
internal fun Language.Companion.getByCountryCode(locale: Locale): Language = Language.fromLocale(locale)
