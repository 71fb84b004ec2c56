package account

import account.AccountUiState.MenuItemUiModel.MenuType
import app.mvi.UiEvent

/**
 * A menu row tapped on the account tab, handed to the tab screen's view model. link is the FAQ page
 * for FAQ and empty for the other items.
 */
internal data class MenuClicked(
	val type: MenuType,
	val link: String,
) : UiEvent
