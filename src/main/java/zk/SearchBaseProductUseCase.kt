package zk

import app.channel.BaseUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.param.BaseProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.CoroutineDispatcher

/** The ride products for a route (its points in the order the ride visits them), priced for it. */
class SearchBaseProductUseCase(
    dispatcher: CoroutineDispatcher,
    private val api: TadaApi,
) : BaseUseCase<SearchBaseProductUseCase.Param, ProductSearchResponse>(dispatcher) {

    /** The route's points; [isNa] is the caller's mark of a ride without a set destination. */
    data class Param(val locations: List<LocationInfoModel>, val isNa: Boolean)

    override suspend fun execute(input: Param): ProductSearchResponse =
        api.productSearch(BaseProductSearchParam(input.locations))
}
