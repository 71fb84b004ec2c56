/*
 * Each view-model state goes through a new NumberInputMapper, and a newer state cancels the
 * pending mapping. Only results that differ from the previous one reach NumberInputCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import io.cyvenor.tada.rider.view.pay.LoadCardSuspend as NumberInputMapper

class CardErrorCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow.mapLatest { NumberInputMapper().invokeWith(it) }.distinctUntilChanged().collect(NumberInputCollector(activity))
}
