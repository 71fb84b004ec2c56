/*
 * Renders a recent-destinations card as a rounded, clickable row that lists each entry of
 * data.locations by name and address. It also shows the car image from serviceProductUiState when
 * that resource id is set. A tap anywhere on the card sends one
 * HomeEvent.OnRecentDestinationsSelected, holding the whole data object, through actions, and
 * LocationRow draws each entry.
 */
package app.syrolix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.domain.SyroLixLocationInfo

import extensions.clickableWithIndication

import home.DrawableIds
import home.HomeEvent

import io.cyvenor.tada.common.base.Actions

import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle

/**
 * 최근 목적지 목록을 표시하는 컴포넌트
 *
 * @param data 최근 목적지 데이터
 * @param actions 이벤트 액션
 */
@Composable
fun RecentDestinations(
    data: SyroLixData,
    actions: Actions = Actions
) {
    // clip comes before the click handler so the ripple stays inside the 12.dp corners, and
    // padding comes last so the click area, background and border cover the whole card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickableWithIndication(
                indication = ripple(),
                onClick = {
                    actions.invoke(HomeEvent.OnRecentDestinationsSelected(data))
                }
            )
            .background(
                color = getColors().background,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 1.dp,
                color = getColors().border,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the list all the width the optional image leaves, keeping 16.dp before
        // the image.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp)
        ) {
            // With no locations the column is empty, yet the card still draws and stays clickable.
            data.locations.forEachIndexed { index, location ->
                if (index > 0) {
                    // Gaps go only between entries, so three locations give two 8.dp spacers.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // isSelected is index > 0, so index 0 gets the black icon and indexes 1, 2 and
                // onward the blue one.
                LocationRow(
                    location = location,
                    isSelected = index > 0
                )
            }
        }
        // Drawn only when carMediumImage is non-null; that value is used as a drawable resource
        // id.
        data.serviceProductUiState.carMediumImage?.let {
            Image(
                modifier = Modifier.size(
                    width = 64.dp,
                    height = 40.dp
                ),
                painter = painterResource(id = it),
                contentDescription = null
            )
        }
    }
}

/**
 * Draws one entry: a 16.dp icon, an 8.dp gap, then the name above the address.
 */
@Composable
fun LocationRow(
    location: SyroLixLocationInfo,
    isSelected: Boolean
) {
    Row {
        Image(
            painter = painterResource(
                id = if (isSelected) {
                    DrawableIds.ic_recent_destination_location_blue
                } else {
                    DrawableIds.ic_recent_destination_location_black
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            // A null name renders as empty text; long names wrap to two lines, then end in an
            // ellipsis.
            Text(
                text = location.name.orEmpty(),
                color = getColors().text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = rememberBoldTextStyle(getTypography().title)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The address follows the same null and two-line rules, but uses the regular body
            // style rather than the bold title style.
            Text(
                text = location.address.orEmpty(),
                color = getColors().text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = rememberTextStyle(getTypography().body)
            )
        }
    }
}
