/*
 * Each view-model state goes through a new SubmitEnabledMapper, and a newer state cancels any
 * pending mapping. Only results that differ from the previous one go to SubmitEnabledCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import io.cyvenor.tada.rider.view.pay.EnabledSuspend as SubmitEnabledMapper

class CardValidityCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow.mapLatest { SubmitEnabledMapper().invokeWith(it) }.distinctUntilChanged().collect(SubmitEnabledCollector(activity))
}
