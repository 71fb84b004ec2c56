package io.cyvenor.tada.rider.view.pay

import ki.h_2

class CardValidityCollector(private val activity: AddCardActivity) {
    /**
     * Updates reach the activity only while this call is suspended collecting.
     */
    suspend operator fun invoke() =
        h_2.s(h_2.L(activity.viewModel.stateFlow(), SubmitEnabledMapper())).collect(SubmitEnabledCollector(activity))
}
