/*
 * Keeps a trimmed contact message and submits it through the opinion use case. Each result is
 * emitted on a shared flow with no replay, so a result emitted while nothing collects is lost.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import resource.Resource
import app.customerservice.ReportSubmitOpinionUseCase

class MVLContactViewModel(private val reportSubmitOpinionUseCase: ReportSubmitOpinionUseCase) : BaseViewModel() {
  private val submitResults = MutableSharedFlow<Resource<*>>()

  private var message: String = ""

  private fun setMessage(value: String) {
    // Trimming makes whitespace-only input count as no message.
    message = value.trim()
  }

  fun getMessage() = message

  fun getSubmitResultFlow(): SharedFlow<Resource<*>> = submitResults.asSharedFlow()

  fun hasMessage() = message.isNotEmpty()

  fun updateMessage(message: String) {
    setMessage(message)
  }

  fun submit() {
    // Empty or blank messages never reach the use case and emit nothing.
    if (!hasMessage()) {
      return
    }

    launchCoroutine(viewModelScope) {
      val result = reportSubmitOpinionUseCase.executeSafely(ReportSubmitOpinionUseCase.Param(getMessage()))
      submitResults.emit(result)
    }
  }
}
