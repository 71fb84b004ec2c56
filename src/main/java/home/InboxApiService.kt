package home

import me.BannerCardUiState

/** The inbox's banner service, by the names the home events give its types. */
object InboxApiService {
    /** A banner of the home inbox, as the home tab shows it (the banner list takes the same). */
    typealias InboxBanner = BannerCardUiState
}
