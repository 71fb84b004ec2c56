/*
 * Whether the banner list is hidden or shown, with the banners it displays.
 */
package home

import me.BannerCardUiState

sealed class BannerState {
	data object Closed : BannerState()

	data class Open(val bannerList: List<BannerCardUiState>) : BannerState()
}
