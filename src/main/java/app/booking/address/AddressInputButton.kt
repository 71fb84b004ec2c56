/*
 * Draws the address search field as a Material 3 button that also registers itself as the
 * coach-mark target for the address-input step. The overlay controller is read from the
 * LocalOverlayController composition local, and a tap is passed straight to the caller's
 * onClicked.
 */
package app.booking.address

import app.R
import app.booking.coachmark.CoachMarkStep
import app.booking.coachmark.HighlightedViewConfig
import app.booking.coachmark.LocalOverlayController
import app.booking.coachmark.arrowPositionFor
import app.booking.coachmark.coachMarkTarget
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.AddressInputBackground

/**
 * The caller's modifier is chained before coachMarkTarget, so layout modifiers passed in, such as
 * the top and side padding from TripInputs, still apply.
 */
@Composable
fun AddressInput(modifier: Modifier = Modifier,
                 onClicked: () -> Unit) {

    val overlay = LocalOverlayController.current
    // One step value keys both the target registration and arrowPositionFor, so the arrow position
    // always belongs to the highlighted step.
    val target = CoachMarkStep.AddressInput

    // With no border and zero content padding, the Row's 12 dp is the only inner spacing.
    Button(
        onClick = onClicked,
        modifier = modifier.coachMarkTarget(
            overlay,
            target,
            arrowPosition = arrowPositionFor(target),
            highlight = HighlightedViewConfig(
                HighlightedViewConfig.Shape.RoundedRect(8.dp, 12.dp, 12.dp)
            )
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = AddressInputBackground
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 16.dp),
        shape = RoundedCornerShape(12.dp),
        border = null,
        contentPadding = PaddingValues(0.dp)
    ) {
        // fillMaxWidth stretches the row across the button, so the icon and label sit at the start
        // edge instead of being centred.
        Row(
            Modifier.padding(12.dp).fillMaxWidth()
        ) {
            Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.search))
            // The icon's description comes from a string resource, while this label is a fixed
            // literal; 8 dp of start padding separates the two.
            Text("Quick Book", modifier = Modifier.padding(start = 8.dp))
        }
    }
}
