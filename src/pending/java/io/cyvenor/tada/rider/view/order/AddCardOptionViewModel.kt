/*
 * Fetches an ABA deep link through the use case on viewModelScope and, on success, publishes its
 * url and token as a CardOptionEvent on eventFlow for the screen to collect.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import event.CardOptionEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import resource.Resource
import usecase.AbaDeepLinkUseCase

class AddCardOptionViewModel(
    private val getAbaDeepLinkUseCase: AbaDeepLinkUseCase
) : BaseViewModel() {
    /**
     * No replay or buffer, so an event emitted while nothing collects is lost, and emit waits for
     * active collectors.
     */
    private val cardOptionEvents = MutableSharedFlow<CardOptionEvent>()
    val eventFlow = cardOptionEvents.asSharedFlow()

    fun requestAbaDeepLink() {
        viewModelScope.launch {
            // Any non-success result is dropped without an event.
            when (val result = getAbaDeepLinkUseCase.execute(Unit)) {
                is Resource.Success -> {
                    val info = result.data
                    cardOptionEvents.emit(CardOptionEvent(info.url, info.token))
                }
                else -> Unit
            }
        }
    }
}
