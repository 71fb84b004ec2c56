/*
 * A callable that passes one fixed banner to the selection callback when invoked.
 */
package home

import me.BannerCardUiState

class BannerSelectAction(
	private val onBannerSelected: (BannerCardUiState) -> Unit,
	private val bannerItem: BannerCardUiState
) : () -> Unit {
	override fun invoke() {
		onBannerSelected(bannerItem)
	}
}
