package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardLoadingCollector(private val activity: AddCardActivity) {
    /**
     * Suspends until the flow ends or the enclosing repeatOnLifecycle block is cancelled.
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), CardDataMapper())).collect(CardDataCollector(activity))
}
