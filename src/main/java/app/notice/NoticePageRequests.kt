package app.notice

// What the notice page hands on to the screens that host it (the tab pager and the root); the
// notice view model itself does nothing with them.

/** Asks the tab pager for what the notice page's Login effect stands for. */
data object OverlayDefaults : NoticeAction

/** Asks the root to follow the app's own deep link [link]. */
data class Url(val link: String) : NoticeAction

/** Asks the root to open the web page [url]. */
data class GetRestrictedAreasUseCase(val url: String) : NoticeAction

/** Asks the tab pager to show its error page. */
data object ShowErrorPage : NoticeAction
