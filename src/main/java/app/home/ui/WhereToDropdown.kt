/*
 * Draws a full-width, 52dp-tall rounded card with a shadow that serves as a tappable "where to"
 * entry on the home screen. Tapping the main row sends HomeEvent.OnQuickBookingClicked through the
 * supplied actions. When enabled is true, a trailing section behind a vertical divider is added,
 * and it sends HomeEvent.OnQuickBookingAdvClicked instead. All colors and text styles come from
 * the app theme.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberTextStyle
import home.DialogStrings
import home.DrawableIds
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions
import extensions.clickableWithIndication
import app.ui.modifier.dropShadow

/**
 * enabled defaults to false, so callers get only the single-action entry unless they opt in.
 * actions defaults to the Actions object itself.
 */
@Composable
fun WhereToMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    actions: Actions = Actions,
) {
    // Padding comes before the shadow and background, so the card is painted inside a 16dp
    // horizontal inset rather than edge to edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 16.dp)
            .dropShadow(color = Color(0, 0, 0, 26), blurRadius = 8.dp)
            .background(getColors().surface, RoundedCornerShape(10.dp))
    ) {
        // The row is clipped to the same 10dp shape before the clickable, so the ripple stays
        // within the card's rounded corners.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .clip(RoundedCornerShape(10.dp))
                .clickableWithIndication(
                    indication = ripple(),
                    onClick = {
                        actions.invoke(HomeEvent.OnQuickBookingClicked)
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            // The icon has no content description, so accessibility services read only the title
            // text.
            Image(
                painter = painterResource(DrawableIds.icon_main_where_to),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title all the width left after the fixed spacers and the
            // optional trailing section, which pushes that section to the card's end.
            Text(
                text = stringResource(DialogStrings.where_to),
                modifier = Modifier.weight(1.0f),
                color = getColors().textPrimary,
                style = rememberTextStyle(getTypography().title),
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Optional trailing selector, shown only when enabled
            if (enabled) {
                // This clickable sits inside the outer clickable Row. Taps on the trailing section
                // go to its own handler and dispatch the advanced event rather than the plain one.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickableWithIndication(
                            indication = ripple(),
                            onClick = {
                                actions.invoke(HomeEvent.OnQuickBookingAdvClicked)
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    VerticalDivider(
                        modifier = Modifier.height(20.dp),
                        thickness = 1.dp,
                        color = getColors().divider,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = stringResource(DialogStrings.where_to_option),
                        color = getColors().textSecondary,
                        style = rememberTextStyle(getTypography().body),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(
                        painter = painterResource(DrawableIds.ic_chevron_down_m),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                    )
                    // The 20dp end spacer is inside the clickable Row, so it keeps the chevron off
                    // the card edge and still widens the tap target.
                    Spacer(modifier = Modifier.width(20.dp))
                }
            }
        }
    }
}
