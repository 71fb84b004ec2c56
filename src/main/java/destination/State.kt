/*
 * Destination screen state; withLoading returns a copy with only loading changed.
 */
package destination

import app.mvi.UiState

data class State(
    override val loading: Boolean,
    val currentDestination: String?
) : UiState {

    override fun withLoading(isLoading: Boolean): UiState {
        return copy(loading = isLoading)
    }
}
