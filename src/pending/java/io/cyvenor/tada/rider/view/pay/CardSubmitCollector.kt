/*
 * Each view-model state goes through a new ErrorStateMapper, and newer states cancel unfinished
 * mappings. Only results that differ from the previous one go to ErrorStateCollector.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import io.cyvenor.tada.rider.view.pay.ValidateSuspend as ErrorStateMapper

class CardSubmitCollector(private val activity: AddCardActivity) {
    suspend operator fun invoke() =
        activity.viewModel.stateFlow.mapLatest { ErrorStateMapper().invokeWith(it) }.distinctUntilChanged().collect(ErrorStateCollector(activity))
}
