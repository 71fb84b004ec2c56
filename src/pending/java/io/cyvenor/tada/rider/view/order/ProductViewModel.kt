/*
 * Asks the injected use case for ride product info for one target product out of a product list,
 * and pushes the data of a successful result to collectors of products. Failed results emit
 * nothing.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.ProductModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import resource.Resource
import zk.GetRideProductInfoUriUseCase

class ProductViewModel(val getRideProductInfoUriUseCase: GetRideProductInfoUriUseCase) :
    BaseViewModel() {

    /**
     * Has no replay or buffer, so a value is delivered only to collectors subscribed when emit
     * runs and is dropped when there are none.
     */
    private val _products = MutableSharedFlow<Any?>()
    val products: SharedFlow<Any?> = _products.asSharedFlow()

    fun getRideProductInfoUri(productList: List<ProductModel>, targetProduct: ProductModel) {
        launchWithResult(viewModelScope) {
            val result = getRideProductInfoUriUseCase.execute(
                GetRideProductInfoUriUseCase.Params(productList, targetProduct)
            )
            if (result is Resource.Success) {
                _products.emit(result.data)
            }
        }
    }
}
