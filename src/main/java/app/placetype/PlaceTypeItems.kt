/*
 * Draws one saved-place shortcut: an icon button above a one-line centered label, inside a column
 * that is 48 dp wide by default. Tapping the icon sends HomeEvent.OnSavedPlacesSelected, carrying
 * the same item, to the given actions.
 */
package app.placetype

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.button.ImageButtonControls
import home.HomeEvent
import app.theme.buttonColors
import app.theme.style
import app.theme.typography
import app.theme.b3s12b19l
import io.cyvenor.tada.common.base.Actions

@Composable
fun PlaceTypeItem(
    modifier: Modifier = Modifier
        .width(48.dp),
    placeType: PlaceListItem,
    // The companion object of Actions is the no-op default
    actions: Actions = Actions
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon comes from the resource id in placeType.label, and its tint comes from
        // placeType.place().
        ImageButtonControls.ImageButton(
            painter = painterResource(id = placeType.label),
            tint = placeType.place(),
            onClick = { actions.invoke(HomeEvent.OnSavedPlacesSelected(placeType)) }
        )

        // Keeps a fixed 10 dp gap between the icon and the label.
        Spacer(modifier = Modifier.height(10.dp))

        // fillMaxWidth takes the column's width, 48 dp by default, so a longer label is cut to one
        // line and ends with an ellipsis.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = placeType.typeLabel(),
            style = style(typography.b3s12b19l),
            color = buttonColors.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
