/*
 * Draws a banner block: a header row with a title and a tappable see-all link, an 8 dp gap, then a
 * carousel of the given banners. Neither tap changes any state here. Each one becomes a HomeEvent
 * passed to the actions callback, which is the only way this composable reaches the rest of the
 * screen.
 */
package app.banner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.throttleClickable
import me.BannerCardUiState
import me.BannerCarousel
import home.DialogStrings
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions
import app.theme.getShapes
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle

@Composable
fun BannerSection(
    modifier: Modifier = Modifier,
    bannerList: List<BannerCardUiState>,
    actions: Actions = Actions
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f lets the title take all the width the link does not use, so the see-all
            // text stays pinned to the row's end.
            Text(
                text = stringResource(DialogStrings.bannerSectionTitle),
                modifier = Modifier.weight(1f),
                color = getShapes().primaryText,
                style = rememberTextStyle(getTypography().body)
            )

            // The event carries the same list the carousel shows, not a filtered or reloaded one.
            Text(
                text = stringResource(DialogStrings.bannerSeeAll),
                modifier = Modifier
                    .throttleClickable(
                        indication = ripple(),
                        onClick = {
                            openBannerList(
                                actions = actions,
                                bannerList = bannerList
                            )
                        }
                    ),
                color = getShapes().linkText,
                style = rememberBoldTextStyle(getTypography().body)
            )
        }

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // FillBounds stretches each banner image to fill its box without keeping the aspect ratio.
        BannerCarousel(
            bannerList = bannerList,
            onBannerClicked = { banner ->
                onBannerClicked(
                    actions = actions,
                    banner = banner
                )
            },
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Sends a selection only when the banner has both a detail type and detail content. If either is
 * null, the tap is dropped with no event and no feedback. For example, a banner with a type but no
 * content does nothing.
 */
private fun onBannerClicked(actions: Actions, banner: BannerCardUiState) {
    val type = banner.detailType ?: return
    val content = banner.detailContent ?: return
    actions.invoke(
        HomeEvent.OnBannerSelected(
            selectedBannerType = type,
            selectedBannerContent = content
        )
    )
}

private fun openBannerList(actions: Actions, bannerList: List<BannerCardUiState>) {
    actions.invoke(HomeEvent.OnBannerMoreClicked(bannerList))
}
