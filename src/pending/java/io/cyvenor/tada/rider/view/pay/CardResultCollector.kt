package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardResultCollector(private val activity: AddCardActivity) {
    /**
     * Each call builds a new mapper and collector, so nothing is kept between calls.
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), CardIconMapper())).collect(CardIconCollector(activity))
}
