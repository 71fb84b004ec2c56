/*
 * Builds the FAQ link for a question type. It reads the app locale, tries to resolve the rider's
 * country through an address lookup on the location from getLastLocation, and then appends query
 * parameters to the base FAQ URL. The parameters go in a fixed order: language, then the optional
 * question, then the optional region. The lookup runs inside execute, so it uses the dispatcher
 * handed to BaseUseCase.
 */
package app.channel

import android.net.Uri
import app.location4.FusedLocationProviderClient2
import app.data.RideApi
import app.resource.ResourceHelper
import app.locale.Language
import app.logging.Logger
import app.util.SupportLinks
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class GetFaqUriUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<GetFaqUriUseCase.FaqParam, String>(dispatcher) {

    data class FaqParam(
        val questionType: QuestionType,
        val fusedLocationProviderClient: FusedLocationProviderClient2
    )

    // The param under the name the support, referral notice and place report screens use.
    typealias Param = FaqParam

    override suspend fun execute(params: FaqParam): String {
        val currentLocale = Language.fromLocale(resourceProvider.getLocale())
        // The region is optional: any failure while resolving it leaves it out of the URI
        val region = try {
            // If the lookup returns no address, a null country is passed on to Region.fromCode.
            // Failures in getting the location or the address are caught below and yield no
            // region.
            Region.fromCode(rideDataSource.getLocationAddress(params.fusedLocationProviderClient.getLastLocation()
                .toLatLng())?.country)
        } catch (e: Exception) {
            null
        }

        val uriBuilder = Uri.parse(SupportLinks.INSTANCE.faqUrl).buildUpon()
        // Language is the one parameter always present. With a question value and a service
        // region, the query reads language, riderQuestion, region in that order.
        uriBuilder.appendQueryParameter("language", currentLocale.code)
        // A question type whose value is null adds no riderQuestion parameter.
        params.questionType.value?.let {
            uriBuilder.appendQueryParameter("riderQuestion", it)
        }
        region?.let {
            // A resolved region that is not a service region is dropped.
            if (it.isServiceRegion()) {
                uriBuilder.appendQueryParameter("region", it.code)
            }
        }
        Logger.log("faqUri : $uriBuilder")
        return uriBuilder.toString()
    }
}
