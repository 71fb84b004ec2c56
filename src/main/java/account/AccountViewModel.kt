/*
 * Routes intercepted events to handleAction and builds the starting state: not loading, zero
 * clicks, bottom sheet hidden.
 */
package account

import app.mvi.BaseMviViewModel
import app.mvi.UiEvent

internal class AccountViewModel : BaseMviViewModel<ScreenEvent, AccountScreenState, AccountTabEvent>(ScreenEvent::class) {

	override fun onInterceptedAction(action: UiEvent) {
		// Any event that is not a ScreenEvent makes this cast throw.
		handleAction(action as ScreenEvent)
	}

	override fun handleAction(action: ScreenEvent) {
		when (action) {
		}
	}

	override fun createInitialState(): AccountScreenState {
		return AccountScreenState(
			loading = false,
			// data for main layout
			message = "Account Screen",
			// data for other UI section
			clickCount = 0,
			sampleBottomSheetIsVisible = false
		)
	}
}
