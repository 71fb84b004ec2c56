/*
 * Looks up an info link for a target ride product within a product list and publishes it as a
 * parsed Uri on a shared flow. A failed lookup publishes nothing.
 */
package app.inject

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import resource.Resource
import app.ride.RideProductInfoUrlUseCase
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RideProductInfoViewModel(
  val getRideProductInfoUriUseCase: RideProductInfoUrlUseCase,
) : BaseViewModel() {
    /**
     * No replay, so a Uri emitted while nothing collects is lost.
     */
    private val uriFlow = MutableSharedFlow<Uri?>()
    val uriSharedFlow = uriFlow.asSharedFlow()

    fun fetchRideProductInfoUri(productList: List<ProductModel?>, targetProduct: ProductModel) {
        viewModelScope.launchSafely {
            val result = getRideProductInfoUriUseCase
                .executeSafely(RideProductInfoUrlUseCase.Param(productList.filterNotNull(), targetProduct))
            if (result is Resource.Success) {
                // Uri.parse does no validation, so the returned string is emitted as given.
                uriFlow.emit(Uri.parse(result.data))
            }
        }
    }
}
