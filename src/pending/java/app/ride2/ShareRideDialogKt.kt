/*
 * Draws an animated dialog with a close-icon top bar, two lines of text and one menu row, and
 * reports taps through the two callbacks. The caller owns visibility: nothing here hides the
 * dialog, so onCloseButtonClick must clear visible.
 */
package app.ride2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import app.ui2.drawAnimatedDialog
import io.cyvenor.tada.rider.R

@Composable
fun ShareRideDialog(
    visible: Boolean,
    onCloseButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
) {
    // Because of this early return, drawAnimatedDialog only ever gets visible as true, and false
    // removes the dialog from composition.
    if (!visible) return

    // The remembered empty onDismissRequest ignores dismiss requests, so onCloseButtonClick is
    // this code's only close signal.
    drawAnimatedDialog(
        visible = visible,
        onDismissRequest = remember { {} },
    ) {
        Column(Modifier.padding(bottom = 24.dp)) {
            // Only the top two corners are clipped, at a 16dp radius.
            TopAppBar(
                Modifier
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                navIcon = NavIcon.CloseIcon(),
                onNavClick = { onCloseButtonClick() }
            )
            Text(
                modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp),
                text = stringResource(Strings.kAndroidShareRide),
                color = getColors().textPrimary,
                style = rememberTextStyle(getTypography().h8)
            )
            // Its 24dp bottom padding sets the gap above the menu row, and the Column's own 24dp
            // pads below that row.
            Text(
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
                text = stringResource(Strings.kAndroidShareRide__text),
                color = getColors().textSecondary,
                style = rememberBoldTextStyle(getTypography().bodyBold)
            )

            // Tapping the row calls only onShareButtonClick, and closing afterwards is left to the
            // caller.
            menuItem(
                R.drawable.ic_share_ride,
                title = 2131822624,
                description = Strings.kAndroidShareRide_button,
                onClick = onShareButtonClick
            )
        }
    }
}
