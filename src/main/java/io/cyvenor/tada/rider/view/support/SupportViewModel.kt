/*
 * Fetches two locale-dependent URLs, a safety FAQ link and a support-content link, and exposes
 * them together as one observable state. loadSupportUrls starts both requests as separate
 * coroutines, so they may finish in either order. Each request writes only its own field of the
 * shared state flow. A request that does not return Success leaves its field at the initial value.
 */
package io.cyvenor.tada.rider.view.support

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.error.BookingOutcome
import app.uri.GetFaqsUriUseCase
import app.uri.GetCityUriUseCase as GetSupportContentUriUseCase
import app.locale.Language as LocaleModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import policy.FaqType

class SupportViewModel constructor(
    private val getFaqsUriUseCase: GetFaqsUriUseCase,
    private val getSupportContentUriUseCase: GetSupportContentUriUseCase
) : BaseViewModel() {

    data class SupportUiState(
        val safetyFaqUrl: String,
        val supportContentUrl: String
    )

    private val uiState = MutableStateFlow(
        SupportUiState("", "")
    )
    /**
     * This is a read-only view of uiState for the UI, and collectors receive the latest pair of
     * URLs.
     */
    val uiStateFlow: StateFlow<SupportUiState> = uiState

    fun loadSupportUrls(locale: String) {
        loadSafetyFaqUrl(locale)
        loadSupportContentUrl(locale)
    }

    private fun loadSafetyFaqUrl(language: String) {
        viewModelScope.launch {
            val result = getFaqsUriUseCase(GetFaqsUriUseCase.GetFaqsUriParams(language, FaqType.Safety))
            if (result is BookingOutcome.Success) {
                // update copies the current state atomically, so a concurrent write to
                // supportContentUrl from the other coroutine is not lost.
                uiState.update {
                    it.copy(safetyFaqUrl = result.data.url)
                }
            }
        }
    }

    private fun loadSupportContentUrl(language: String) {
        safeLaunch(viewModelScope) {
            val result = getSupportContentUriUseCase(
                GetSupportContentUriUseCase.GetSupportContentUriParams(
                    LocaleModel.fromLocale(language).getParameterLocale()
                )
            )
            if (result is BookingOutcome.Success) {
                uiState.update {
                    it.copy(supportContentUrl = result.data.url)
                }
            }
        }
    }
}
