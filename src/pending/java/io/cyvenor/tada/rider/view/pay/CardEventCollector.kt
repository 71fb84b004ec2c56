/*
 * The flow from stateFlow() is mapped with StateMapper through mapLatest. Only changed results are
 * sent to ExpiryStateCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class CardEventCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow().mapLatest(StateMapper()).distinctUntilChanged().collect(ExpiryStateCollector(activity))
}
