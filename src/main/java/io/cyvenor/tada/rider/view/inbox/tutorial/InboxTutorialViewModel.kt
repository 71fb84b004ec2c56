/*
 * Marks a tutorial inbox item complete by passing its id to the inbox detail use case, then emits
 * the resulting Resource on uiState for the screen to collect.
 */
package io.cyvenor.tada.rider.view.inbox.tutorial

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
// Completing a tutorial item is the inbox detail call (its complete endpoint).
import inbox.usecase.InboxDetailUseCase as InboxTutorialCompleteUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import resource.Resource

class InboxTutorialViewModel(
    private val inboxTutorialCompleteUseCase: InboxTutorialCompleteUseCase
) : BaseViewModel() {
    /**
     * With no replay or buffer, a result emitted while nothing is collecting is dropped, so the
     * screen must collect uiState before calling completeTutorial.
     */
    private val tutorialState = MutableSharedFlow<Resource<*>>()
    val uiState: SharedFlow<Resource<*>> = tutorialState;

    fun completeTutorial(id:String){
        launchTask(viewModelScope) {
            tutorialState.emit(inboxTutorialCompleteUseCase(InboxTutorialCompleteUseCase.Input(id)))
        }
    }
}
