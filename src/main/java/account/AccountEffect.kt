package account

import app.mvi.ScreenEvent

/**
 * The account tab's effects, under the names the menu screen collects them by: the view model
 * sends them as [AccountTabEvent]s.
 */
interface AccountEffect : ScreenEvent {
    /** The tab's new badge shown or cleared. */
    typealias ToggleResult = AccountTabEvent.AccountTabNewBadgeChange

    /** The tab is offline: the rider is told so. */
    typealias ShowMessage = AccountTabEvent.ShowInternetError

    /** The tab could not be loaded. */
    typealias ShowError = AccountTabEvent.ShowPageError

    /** The tab needs the rider signed in. */
    data object RequireLogin : AccountEffect
}

/** The FAQ page built for the rider's region and language, to open. */
data class OpenFaqUrl(val url: String) : AccountEffect

/** Whether the badge is shown. */
val AccountTabEvent.AccountTabNewBadgeChange.value: Boolean
    get() = isVisible
