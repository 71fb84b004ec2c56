package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardErrorCollector(private val activity: AddCardActivity) {
    /**
     * Suspends while collecting; only cancelling the caller ends it early.
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), NumberInputMapper())).collect(NumberInputCollector(activity))
}
