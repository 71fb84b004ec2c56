/*
 * Closed set of home screen UI events covering network state, page and internet errors, the
 * account tab badge and view creation; Banner and Menu join this set.
 */
package account

import app.mvi.UiEvent

internal sealed interface HomeUiUpdate : UiEvent {
	data class OnNetworkStateChange(
		val isNetworkEnabled: Boolean
	) : HomeUiUpdate
	
	data class OnShowPageError(
		val message: String
	) : HomeUiUpdate
	
	data class OnShowInternetError(
		val message: String
	) : HomeUiUpdate
	
	data class AccountTabUpdate(
		val isNewBadge: Boolean
	) : HomeUiUpdate

	/** The menu's view is shown. */
	data object OnViewCreated : HomeUiUpdate
}
