package usecase

import app.channel.BaseUseCase
import io.cyvenor.tada.rider.data.legacy.app.param.BaseProductSearchForReservationParameter
import io.cyvenor.tada.rider.data.legacy.app.param.BaseProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.view.main.RidePoint
import kotlinx.coroutines.CoroutineDispatcher
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import resource.Resource

/**
 * Searches the products that serve a trip through its points, in the order the ride visits them:
 * the base search for a ride now, or the search for a reservation when a start time is given.
 * The answer, or the request's error, comes back as a Resource.
 */
class SearchProductsUseCase(
    private val api: TadaApi,
    dispatcher: CoroutineDispatcher,
) {

    /**
     * [scheduledAt] is the reservation's start in seconds since the epoch, null for a ride now.
     * The search endpoints take only the points and the start time; [searchKey], [regionId] and
     * [ignoreRestrictedArea] travel with the request as the map screen gives them.
     */
    data class Params(
        val locations: List<RidePoint>,
        val scheduledAt: Int?,
        val searchKey: String?,
        val regionId: Int?,
        val ignoreRestrictedArea: Boolean,
    )

    private val search = object : BaseUseCase<Params, ProductSearchResponse>(dispatcher) {
        override suspend fun execute(input: Params): ProductSearchResponse {
            val base = BaseProductSearchParam(input.locations.map { it.location })
            val startTime = input.scheduledAt ?: return api.productSearch(base)
            return api.baseSearchForReservation(
                BaseProductSearchForReservationParameter(
                    base,
                    DateTime(startTime * 1000L, DateTimeZone.UTC).toString()
                )
            )
        }
    }

    suspend fun execute(params: Params): Resource<ProductSearchResponse> = search.executeSafely(params)
}
