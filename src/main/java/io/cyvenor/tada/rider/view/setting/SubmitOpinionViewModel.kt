/*
 * Holds the user's opinion text and whether the complete button is enabled, and sends that text to
 * the report use case. The text field feeds onInputTextChanged or onEditText, which update
 * uiState. submitOpinion reads the latest text from that state and emits the use case's Resource
 * result on events.
 */
package io.cyvenor.tada.rider.view.setting

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.customerservice.ReportSubmitOpinionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import resource.Resource

class SubmitOpinionViewModel(
    private val reportSubmitOpinionUseCase: ReportSubmitOpinionUseCase,
) : BaseViewModel() {


    /**
     * With no replay or buffer, an emitted result reaches only collectors subscribed at that
     * moment.
     */
    private val _events = MutableSharedFlow<Resource<*>>()

    val events: Flow<Resource<*>>
        get() = _events.asSharedFlow()

    data class UiState(val suggestionInputTextUiModel: SuggestionInputTextUiModel, val completeButtonEnabled: Boolean) {
        data class SuggestionInputTextUiModel(val maxLength: Int, val minimumLength: Int, val inputText: String)
    }

    private val mutableUiState = MutableStateFlow(
        UiState(
            suggestionInputTextUiModel = UiState.SuggestionInputTextUiModel(maxLength = 500, minimumLength = 5, ""), completeButtonEnabled = false
        )
    )

    val uiState: StateFlow<UiState> = mutableUiState

    fun onInputTextChanged(inputText: String) {
        val currentUiState = uiState.value
        // With minimumLength 5, "abcd" leaves the button disabled and "abcde" enables it.
        // Whitespace counts, so five spaces also enable it.
        val completeButtonEnabled = inputText.length >= currentUiState.suggestionInputTextUiModel.minimumLength
        mutableUiState.update {
            it.copy(
                suggestionInputTextUiModel = it.suggestionInputTextUiModel.copy(inputText = inputText), completeButtonEnabled = completeButtonEnabled
            )
        }
    }

    // The name the contact screen's text field calls.
    fun onEditText(inputText: String) = onInputTextChanged(inputText)

    fun submitOpinion() {
        val content = uiState.value.suggestionInputTextUiModel.inputText
        // Blank text returns here with no use case call and no event.
        if (content.isBlank()) return
        viewModelScope.launchSafely {
            val result = reportSubmitOpinionUseCase.executeSafely(input = ReportSubmitOpinionUseCase.Param(content))
            _events.emit(result)
        }
    }
}
