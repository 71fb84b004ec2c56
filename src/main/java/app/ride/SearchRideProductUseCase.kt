/*
 * Searches ride products for a pickup point through RideApi and returns the ProductSearchResponse,
 * imported under the alias RideProductInfoModel. The Param fields map into an
 * AppMeterProductSearchParam, and a null Param fails with NullPointerException in execute.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.param.AppMeterProductSearchParam
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse as RideProductInfoModel

/**
 *
 * 운행 상품 검색하는 UseCase
 *
 */
class SearchRideProductUseCase(dispatcher: CoroutineDispatcher,
                               private val rideDataSource : RideApi) :
    BaseUseCase<SearchRideProductUseCase.Param?, RideProductInfoModel>(dispatcher) {

    /** override **/

    override suspend fun execute(param: Param?): RideProductInfoModel =
        searchProduct(param!!)

    /** functions **/

    private suspend fun searchProduct(param: Param): RideProductInfoModel {
        // Only pickupPoint and the restricted-area flag are set, the first positionally and the
        // second by name, so any other constructor parameters keep their defaults.
        return rideDataSource.searchRideProduct(
            AppMeterProductSearchParam(
            param.pickupPoint, ignoreRestrictedArea = param.ignoreRestrictedArea)
        )
    }

    /** types **/

    data class Param(
        val pickupPoint: LocationInfoModel,
        val ignoreRestrictedArea: Boolean
    )
}
