package account

import app.mvi.UiState

/**
 * Screen state for the account page; the nested models group the data for each section.
 */
internal data class AccountUiState(
	override val loading: Boolean,
	val versionName: String,
	val menuItems: List<MenuItemUiModel>,
	val userDataUiModel: UserDataUiModel,
	val balanceUiModel: BalanceUiModel,
	val bannerUiModel: BannerUiModel,
	val isPageError: Boolean,
	val isNetworkError: Boolean,
	val isNetworkEnabled: Boolean,
	val isUnsupportedRegion: Boolean,
) : UiState {
	/**
	 * Changes only the loading flag; every other field is carried over unchanged by copy.
	 */
	override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

	data class UserDataUiModel(
		val isVisible: Boolean,
		val corporateVisible: Boolean,
		val userName: String,
		val ratingCount: String,
	)

	data class BalanceUiModel(
		val isVisible: Boolean,
		val cardAmountAvailableText: String,
		val cardGlobalAmountAvailableText: String,
		val localAvailableBalance: Double,
		val localCurrency: String,
		val globalTotalBalance: Double,
		val globalCurrency: String,
	)

	data class BannerUiModel(
		val isVisible: Boolean,
		val isError: Boolean,
		val bannerList: List<Any>,
	)

	data class MenuItemUiModel(
		val menuType: MenuType,
		val isUnread: Boolean,
	) {
		// Codes run 0 to 7 in declaration order, so each code equals the entry's ordinal.
		enum class MenuType(val code: Int) {
			MISSION(0),
			PAYMENT(1),
			SAVED_SPOT(2),
			SUPPORT(3),
			FAQ(4),
			ADD_REPORT_PLACE(5),
			JOIN_DRIVER(6),
			SETTING(7),
		}
	}
}
