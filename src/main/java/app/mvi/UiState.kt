package app.mvi

/**
 * The state a screen shows. Every state carries the loading flag, and a copy with only that flag
 * changed is how the view models show and end progress.
 */
interface UiState {
    val loading: Boolean

    fun withLoading(loading: Boolean): UiState
}
