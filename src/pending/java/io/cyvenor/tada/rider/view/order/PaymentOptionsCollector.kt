/*
 * Maps each screen state from the view model to its add-card options and passes each new result to
 * a fresh CardOptionsHandler.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

internal class PaymentOptionsCollector(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        PaymentMethodActivity.viewModelOf(activity).screenStateFlow()
            .mapLatest(::cardOptionsFetch)
            .distinctUntilChanged()
            .collectLatest { options ->
                CardOptionsHandler(activity).invokeOptions(options)
            }
    }

    private suspend fun cardOptionsFetch(screenState: PaymentScreenState) =
        CardOptionsFetcher().invokeFetch(screenState)
}
