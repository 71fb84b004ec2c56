/*
 * Draws one rounded card that holds two tap targets side by side, split by a thin vertical rule.
 * On the left, a wide text label calls onSearchAreaClick. On the right, a narrower column with an
 * icon and a label calls onMapAreaClick. The caller supplies only the outer modifier and the two
 * callbacks, and the composable keeps no state beyond its remembered interaction sources. Font
 * sizes are written in dp and converted to sp through SpacingDefaults.dpToSp.
 */
package app.map.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.pricing.SpacingDefaults
import io.cyvenor.tada.rider.R

/**
 * Search and Map buttons component
 * Left: clickable search-area label
 * Right: clickable map icon with label
 * Vertical line separates the two buttons
 */
@Composable
fun SearchAndMapButtons(
    modifier: Modifier = Modifier,
    onSearchAreaClick: () -> Unit,
    onMapAreaClick: () -> Unit
) {
    // The shadow comes before the background, and both use the same 12.dp rounded shape, so the
    // shadow outline matches the filled card. fillMaxWidth is chained after the caller's modifier,
    // so any constraints the caller sets apply first.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(12.dp)
            )
            .background(
                ThemeColors.cardBackground(),
                RoundedCornerShape(12.dp)
            )
    ) {
        // IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height.
        // This gives the divider and the map column a finite height for fillMaxHeight to fill. The
        // search text has weight 1f, so it takes all the width left over once the divider and map
        // column are measured. Its clickable sits before its padding, so the 22.dp vertical
        // padding is part of the touch area.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            // Search area
            Text(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = true),
                        onClick = { onSearchAreaClick() }
                    )
                    .padding(start = 16.dp, top = 22.dp, bottom = 22.dp)
                    .weight(1f),
                text = stringResource(R.string.search_this_area),
                style = TextStyle(
                    fontSize = SpacingDefaults.dpToSp(16.dp),
                    lineHeight = SpacingDefaults.dpToSp(20.dp),
                    fontWeight = FontWeight.b.i(),
                    color = ThemeColors.textColor()
                )
            )

            // Divider line
            VerticalDivider(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxHeight()
                    .width(1.dp),
                color = ThemeColors.dividerColor()
            )

            // Map area
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = true),
                        onClick = { onMapAreaClick() }
                    )
                    .padding(horizontal = 20.dp)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The icon and label stack centred in the column. The column's 20.dp horizontal
                // padding is applied after clickable, so the whole padded area takes taps and
                // shows the bounded ripple.
                Image(
                    painter = painterResource(R.drawable.map),
                    contentDescription = "Map Icon"
                )
                // This label's style sets no color, unlike the search text. Material3 Text
                // therefore falls back to LocalContentColor for it.
                Text(
                    text = stringResource(R.string.map_button),
                    style = TextStyle(
                        fontSize = SpacingDefaults.dpToSp(12.dp),
                        lineHeight = SpacingDefaults.dpToSp(16.dp),
                        fontWeight = FontWeight.b.f()
                    )
                )
            }
        }
    }
}
