package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardEventCollector(private val activity: AddCardActivity) {
    /**
     * Collecting suspends the caller, so run it from a scope cancelled with the activity.
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), StateMapper())).collect(ExpiryStateCollector(activity))
}
