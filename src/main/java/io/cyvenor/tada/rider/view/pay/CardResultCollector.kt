/*
 * Each view-model state goes through a new CardIconMapper, and mapLatest drops any mapping
 * overtaken by a newer state. Only results that differ from the previous one are passed to
 * CardIconCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import io.cyvenor.tada.rider.view.pay.CardBrandSuspend as CardIconMapper

class CardResultCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow.mapLatest { CardIconMapper().invokeWith(it) }.distinctUntilChanged().collect(CardIconCollector(activity))
}
