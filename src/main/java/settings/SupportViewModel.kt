/*
 * After updateLocale, three independent coroutines fill one SupportUiState: two fetch the safety
 * FAQ and support-content URLs for the language code, and one checks signed status. Each writes
 * only its own field through update, so results can arrive in any order without overwriting each
 * other. A URL result that is not Success leaves the previous value, which starts as an empty
 * string.
 */
package settings

import app.base2.BaseViewModel
import app.locale.Language
import policy.FaqType
import app.uri.GetCityUriUseCase
import app.uri.GetFaqsUriUseCase
import app.user2.AllUsersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import app.error.BookingOutcome

class SupportViewModel(
    private val getFaqsUriUseCase: GetFaqsUriUseCase,
    private val getSupportContentUriUseCase: GetCityUriUseCase,
    private val checkSignedUseCase: AllUsersUseCase
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(SupportUiState("", "", false))
    val uiState: StateFlow<SupportUiState> = mutableUiState

    private fun loadFaqUri(language: Language) {
        launchWithCatching {
            val result = getFaqsUriUseCase.execute(GetFaqsUriUseCase.Param(language.code, FaqType.Safety))

            // A failed lookup returns early, so the UI keeps whatever URL it had before.
            if (result !is BookingOutcome.Success) return@launchWithCatching

            val url = result.data.url
            // update copies from the current value, so a concurrent write to another field is
            // kept.
            mutableUiState.update { it.copy(safetyFaqUrl = url) }
        }
    }

    private fun loadSupportContentUri(language: Language) {
        launchWithCatching {
            val result = getSupportContentUriUseCase.execute(GetCityUriUseCase.Param(language.code))

            if (result !is BookingOutcome.Success) return@launchWithCatching

            val url = result.data.url
            mutableUiState.update { it.copy(supportContentUrl = url) }
        }
    }

    private fun checkSigned() {
        launchWithCatching {
            val result = checkSignedUseCase.runInScope(Unit)

            Logger.log("TADA-RIDER: checkSignedUseCase => $result")

            // The feedback switch follows the use case's result directly.
            mutableUiState.update { it.copy(isEnableFeedBack = result) }
        }
    }

    /**
     * The state stays at its empty initial values until this is called.
     */
    fun updateLocale(locale: Language) {
        loadFaqUri(locale)
        loadSupportContentUri(locale)

        checkSigned()
    }

    data class SupportUiState(
        val safetyFaqUrl: String,
        val supportContentUrl: String,
        val isEnableFeedBack: Boolean
    )
}
