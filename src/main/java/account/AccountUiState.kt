package account

import app.mvi.UiState
import me.BannerCardUiState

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

	companion object {
		/** The state under the loading name the account view model builds it with. */
		operator fun invoke(
			isLoading: Boolean,
			versionName: String,
			menuItems: List<MenuItemUiModel>,
			userDataUiModel: UserDataUiModel,
			balanceUiModel: BalanceUiModel,
			bannerUiModel: BannerUiModel,
			isPageError: Boolean,
			isNetworkError: Boolean,
			isNetworkEnabled: Boolean,
			isUnsupportedRegion: Boolean,
		) = AccountUiState(
			isLoading, versionName, menuItems, userDataUiModel, balanceUiModel, bannerUiModel,
			isPageError, isNetworkError, isNetworkEnabled, isUnsupportedRegion,
		)
	}

	data class UserDataUiModel(
		val isVisible: Boolean,
		val corporateVisible: Boolean,
		val userName: String,
		val ratingCount: String,
	) {
		/** Whether the user card shows, as the menu screen names it. */
		val isUserDataVisible: Boolean get() = isVisible

		/** The user's rating, as the menu screen names it. */
		val ratingAverage: String get() = ratingCount

		/** Whether the corporate tag shows, as the menu screen names it. */
		val isDriver: Boolean get() = corporateVisible

		companion object {
			operator fun invoke(isDriver: Boolean, isUserDataVisible: Boolean, userName: String, ratingAverage: String) =
				UserDataUiModel(isUserDataVisible, isDriver, userName, ratingAverage)
		}
	}

	data class BalanceUiModel(
		val isVisible: Boolean,
		val cardAmountAvailableText: String,
		val cardGlobalAmountAvailableText: String,
		val localAvailableBalance: Double,
		val localCurrency: String,
		val globalTotalBalance: Double,
		val globalCurrency: String,
	) {
		/** The formatted local balance, as the menu screen names it. */
		val cardAmountAvailable: String get() = cardAmountAvailableText

		/** The formatted global balance, as the menu screen names it. */
		val cardAmountAvailableUsd: String get() = cardGlobalAmountAvailableText

		companion object {
			operator fun invoke(
				isVisible: Boolean,
				cardAmountAvailable: String,
				cardAmountAvailableUsd: String,
				amountAvailable: Double,
				amountAvailableFormatted: String,
				amountAvailableUsd: Double,
				amountAvailableUsdFormatted: String,
			) = BalanceUiModel(
				isVisible, cardAmountAvailable, cardAmountAvailableUsd, amountAvailable,
				amountAvailableFormatted, amountAvailableUsd, amountAvailableUsdFormatted,
			)
		}
	}

	data class BannerUiModel(
		val isVisible: Boolean,
		val isError: Boolean,
		val bannerList: List<Any>,
	) {
		/** The banners the menu shows. */
		val banners: List<BannerCardUiState> get() = bannerList.filterIsInstance<BannerCardUiState>()

		/** The menu's banners are drawn on the light list. */
		val isDarkTheme: Boolean get() = false

		companion object {
			operator fun invoke(isVisible: Boolean, isDarkTheme: Boolean, banners: List<BannerCardUiState>) =
				BannerUiModel(isVisible, false, banners)
		}
	}

	data class MenuItemUiModel(
		val menuType: MenuType,
		val isUnread: Boolean,
	) {
		/** Whether the row shows its new mark, as the menu screen names it. */
		val isFaqNew: Boolean get() = isUnread

		companion object {
			operator fun invoke(menuType: MenuType, isFaqNew: Boolean) = MenuItemUiModel(menuType, isUnread = isFaqNew)
		}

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
