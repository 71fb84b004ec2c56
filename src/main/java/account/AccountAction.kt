package account

import app.domain.model.Country
import app.mvi.UiEvent

/** What the menu screen tells the tab screen and its own view model. */
object AccountAction {
    typealias ToggleResult = AccountEvent.BadgeChanged

    typealias ShowMessage = AccountEvent.MessageRequested

    typealias ShowError = AccountEvent.ErrorRequested

    /** Whether the menu shows a back button (it does not on the tab). */
    data class SetShowBack(val showBack: Boolean) : UiEvent
}

/** The FAQ asked for, in the rider's language. */
internal data class OpenFaq(val type: java.util.Locale) : HomeUiUpdate

/** The balance card tapped: the wallet opens. */
data object BalanceClick : UiEvent

/** Back pressed on the menu. */
data object BackPressed : UiEvent

/** A menu row tapped. */
internal data object OnMenuClick : HomeUiUpdate

/** A banner of the menu tapped. */
internal data object OnBannerClick : HomeUiUpdate

/** Whether the network is on, as the account view model names it. */
internal val HomeUiUpdate.OnNetworkStateChange.networkEnabled: Boolean
    get() = isNetworkEnabled

/** The country of a country code; null when the code is none of them. */
internal fun Country.Companion.byCountryCode(countryCode: String?): Country? = fromCountryCode(countryCode)
