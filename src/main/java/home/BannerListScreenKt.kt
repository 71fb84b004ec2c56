/*
 * Draws a full-screen banner list: a header row with a back button and title, then a vertically
 * scrolling column of banner images. Both the header button and the system back gesture call
 * onBackClicked. Each banner loads its image asynchronously from content, cropped to a fixed wide
 * aspect ratio with rounded corners, and a tap hands that banner to onBannerSelected through
 * BannerSelectAction. The private IconButton extension only wraps the material3 icon button with a
 * tinted icon.
 */
package home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R
import me.BannerCardUiState
import coil3.compose.AsyncImage
import app.button.ImageButtonControls
import app.theme.appColors
import app.theme.appTypography
import app.theme.toTextStyle

@Composable
public fun showBannerList(
	bannerList: List<BannerCardUiState>,
	onBackClicked: () -> Unit,
	onBannerSelected: (BannerCardUiState) -> Unit
) {
	// Intercepts system back while this screen is composed, so it leaves through the same callback
	// as the header button.
	BackHandler { onBackClicked() }
	Surface(
		modifier = Modifier.fillMaxSize(),
		color = appColors().background
	) {
		Column(modifier = Modifier.fillMaxSize()) {
			// statusBarsPadding comes before height, so the row's total height is the status bar
			// inset plus 60dp, rather than 60dp shared with the inset.
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.statusBarsPadding()
					.height(60.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				ImageButtonControls.IconButton(
					modifier = Modifier.padding(16.dp),
					painter = painterResource(R.drawable.ic_back),
					tint = appColors().onBackground,
					onClick = { onBackClicked() }
				)
				Text(
					text = stringResource(R.string.banner_list_title),
					style = appTypography().title.toTextStyle()
				)
			}
			// weight(1f) gives the list all the height left under the header, so it scrolls within
			// that space; the 24dp padding then insets the items.
			LazyColumn(
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f)
					.padding(24.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp)
			) {
				items(bannerList) { banner ->
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.aspectRatio(2.2866666f)
							.clip(RoundedCornerShape(12.dp))
					) {
						// Only banners that carry a link react to taps
						AsyncImage(
							model = banner.content,
							contentDescription = "bannerItem",
							modifier = Modifier
								.fillMaxWidth()
								.clickable(
									enabled = banner.detailContent != null,
									onClick = BannerSelectAction(onBannerSelected, banner)
								),
							contentScale = ContentScale.Crop
						)
					}
				}
			}
		}
	}
}

// The header's back button: the icon in the given tint, as a standard icon button.
@Composable
private fun ImageButtonControls.IconButton(
	modifier: Modifier = Modifier,
	painter: Painter,
	tint: Color,
	onClick: () -> Unit,
) {
	// Fully qualified so it calls the material3 composable instead of recursing into this
	// extension of the same name.
	androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier) {
		Icon(painter = painter, contentDescription = null, tint = tint)
	}
}
