/*
 * Each view-model state goes through a fresh ResolveSuspend, and mapLatest cancels unfinished work
 * when a newer state arrives. Only results that differ from the previous one reach
 * CardDataCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import io.cyvenor.tada.rider.view.pay.ResolveSuspend

class CardLoadingCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow.mapLatest { ResolveSuspend().invokeWith(it) }.distinctUntilChanged().collect(CardDataCollector(activity))
}
