/*
 * Immutable UI state: a loading flag, an initialization flag, a three-way ScreenState and
 * reservation availability, all changed through copy.
 */
package app.booking4

import app.mvi.UiState

internal data class State(
    override val loading: Boolean,
    val hasInitialized: Boolean,
    val screenState: ScreenState,
    val reservationAvailable: Boolean,
) : UiState {
    /**
     * Changes only loading and keeps every other field.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    internal sealed interface ScreenState {
        data object None : ScreenState

        data object Ok : ScreenState

        data object InternetError : ScreenState
    }
}
