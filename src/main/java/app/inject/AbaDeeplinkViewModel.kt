/*
 * Fetches a deep link through the use case when asked and passes it to observers as an
 * AbaDeeplinkUrl on a shared flow. Each fetchAbaDeepLink call starts its own coroutine in the view
 * model scope.
 */
package app.inject

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.pay.usecase.AbaAccountDeepLink
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AbaDeeplinkViewModel(
  private val getAbaDeepLinkUseCase: AbaAccountDeepLink,
) : BaseViewModel() {
    /**
     * No replay, so a link emitted while nothing collects is dropped, and emit suspends until
     * every current collector has taken it.
     */
    private val deepLinkFlow = MutableSharedFlow<AbaDeeplinkUrl>()

    fun getDeepLinkFlow() = deepLinkFlow.asSharedFlow()

    fun fetchAbaDeepLink() {
        viewModelScope.launch {
            val result = getAbaDeepLinkUseCase.executeSafely(Unit)
            // A failed result emits nothing, so observers get no signal for it.
            if (result is Resource.Success) {
                val deepLink = result.data
                deepLinkFlow.emit(AbaDeeplinkUrl(deepLink.deepLinkUrl, deepLink.marketUrl))
            }
        }
    }
}
