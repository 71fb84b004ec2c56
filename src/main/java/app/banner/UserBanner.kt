/*
 * Pairs a user name with a banner that may be absent.
 */
package app.banner

import me.BannerCardUiState

class UserBanner(
    val userName: String,
    val banner: BannerCardUiState?
)
