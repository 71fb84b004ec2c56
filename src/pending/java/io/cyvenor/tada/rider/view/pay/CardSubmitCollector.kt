package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardSubmitCollector(private val activity: AddCardActivity) {
    /**
     * viewModel is read on each call, so a restart uses its current stateFlow().
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), ErrorStateMapper())).collect(ErrorStateCollector(activity))
}
