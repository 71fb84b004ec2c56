/*
 * Draws the saved-places section: a header row with a title and an add-place link, then a
 * horizontally scrolling row of equal-width place tiles. The tiles are the caller's savedPlaceList
 * followed by one AddPlaceItem. PlaceTypeItem draws each tile and gets the same actions the header
 * link uses, so every click from this section goes through that one Actions instance.
 */
package app.placetype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle
import app.pricing.customClickable
import home.DialogStrings
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions

@Composable
fun SavedPlacesScreen(
    modifier: Modifier = Modifier,
    savedPlaceList: List<PlaceListItem>,
    actions: Actions = Actions
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // weight(1f) gives the title all the width the link does not need, which pushes the
            // link to the row's right end.
            Text(
                text = stringResource(DialogStrings.SAVED_PLACES),
                modifier = Modifier.weight(1f),
                style = rememberBoldTextStyle(getTypography().titleMedium),
                color = getColors().titlePrimary
            )

            Text(
                modifier = Modifier.customClickable(
                    indication = ripple(),
                    onClick = { openAddPlace(actions) }
                ),
                text = stringResource(DialogStrings.ADD_PLACE),
                style = rememberTextStyle(getTypography().titleMedium),
                color = getColors().bgSecondary
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // 좌우 여백을 뺀 화면 너비를 5.4로 나눠 아이템 너비 계산
        val screenWidth = LocalConfiguration.current.screenWidthDp
        // For example, a 360 dp wide screen gives (360 − 40 − 80) / 5.4 ≈ 44.4 dp per tile.
        val itemWidth = (screenWidth.dp - 40.dp - 80.dp) / 5.4f
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // toMutableList makes a copy, so the append below never changes the caller's
            // savedPlaceList.
            val placeItems = savedPlaceList.toMutableList()
            // The add tile always comes last, and when savedPlaceList is empty it is the only tile
            // shown.
            placeItems.add(PlaceListItem.AddPlaceItem)
            items(placeItems) { place ->
                PlaceTypeItem(
                    modifier = Modifier.width(itemWidth),
                    placeType = place,
                    actions = actions
                )
            }
        }
    }
}

/**
 * Tapping the header link sends OnSavedPlacesMoreClicked to actions.
 */
private fun openAddPlace(actions: Actions) {
    actions.invoke(HomeEvent.OnSavedPlacesMoreClicked)
}
