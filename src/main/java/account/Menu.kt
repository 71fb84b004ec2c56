/*
 * Carries a menu type and its FAQ URL as a home UI update.
 */
package account

import account.AccountUiState.MenuItemUiModel.MenuType

internal data class Menu(
	val menuType: MenuType,
	val faqUrl: String
) : HomeUiUpdate
