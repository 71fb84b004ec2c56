/*
 * Immutable account screen state; withLoading returns a copy with only the loading flag changed.
 */
package account

import app.mvi.UiState

internal data class AccountScreenState(
	override val loading: Boolean,
	val message: String,
	val clickCount: Int,
	val sampleBottomSheetIsVisible: Boolean,
) : UiState {
	override fun withLoading(loading: Boolean): UiState = copy(loading = loading)
}
