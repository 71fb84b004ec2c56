/*
 * Builds an emergency dialog with a close button, a title and three tappable rows for share,
 * report and call, each wired to a callback from the caller. EmergencyMenu lays out the dialog and
 * hands each row's icon, title, subtitle and click lambda to MenuItem, which draws that row.
 * Neither function holds state, so the dialog only closes when the caller sets isVisible to false,
 * typically from onCloseButtonClick.
 */
package app.ride2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.theme.ThemeColors
import app.ui2.DrawAnimatedDialog
import extensions.dpToSp

@Composable
fun EmergencyMenu(
    isVisible: Boolean,
    onCloseButtonClick: () -> Unit,
    onShareButtonClick: () -> Unit,
    onReportButtonClick: () -> Unit,
    onEmergencyButtonClick: () -> Unit
) {
    // Because of this early return, DrawAnimatedDialog is only ever composed with isVisible set to
    // true; hiding the menu removes it from composition rather than passing false.
    if (!isVisible) return

    // An empty onClick is passed, so any click that DrawAnimatedDialog reports triggers none of
    // this menu's callbacks.
    DrawAnimatedDialog(
        isVisible = isVisible,
        onClick = {}
    ) {
        Column {
            // A 1dp defaultMinSize supplies nonzero minimum constraints, so the Button's own
            // default minimum size is not applied and it shrinks to its content plus the 8dp
            // padding.
            Button(
                onClick = onCloseButtonClick,
                modifier = Modifier
                    .padding(start = 12.dp, top = 10.dp)
                    .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                contentPadding = PaddingValues(8.dp),
                content = RideComposables.CloseButtonContent
            )

            // Font size and line height are both 24dp, so a title that wraps gets no extra space
            // between lines.
            Text(
                text = stringResource(R.string.main_emergencyDialog_topBlock_title),
                style = TextStyle(
                    fontSize = dpToSp(24.dp),
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = dpToSp(24.dp)
                ),
                modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 24.dp)
            )

            // Rows always appear in the order share, report, call, with dividers inset 24dp to
            // line up with each row's horizontal padding.
            Column {
                MenuItem(
                    R.drawable.ic_share,
                    R.string.main_emergencyDialog_share_title,
                    R.string.main_emergencyDialog_share_content,
                    onShareButtonClick
                )
                Divider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ThemeColors.Gray200
                )
                MenuItem(
                    R.drawable.ic_warning,
                    R.string.main_emergencyDialog_report_title,
                    R.string.main_emergencyDialog_report_content,
                    onReportButtonClick
                )
                Divider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    color = ThemeColors.Gray200
                )
                MenuItem(
                    R.drawable.ic_phone_circle_24,
                    R.string.main_emergencyDialog_call_title,
                    R.string.main_emergencyDialog_call_content,
                    onEmergencyButtonClick
                )
            }
        }
    }
}


/**
 * Draws one menu row: an icon, a title over a subtitle, and a trailing arrow, with the whole row
 * acting as one click target.
 */
@Composable
fun MenuItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int,
    onClick: () -> Unit
) {
    // Modifier order matters: the white background comes before clickable so the ripple draws over
    // it, and padding comes after clickable so the padded area still accepts taps.
    Row(
        modifier = Modifier
            .background(Color.White)
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is the same "Icon" for every row, so accessibility services
        // announce all icons identically.
        Image(
            painter = painterResource(iconRes),
            contentDescription = "Icon",
        )
        Spacer(modifier = Modifier.width(16.dp))
        // Weight 1f gives the text whatever width the icon, spacers and arrow leave, so long text
        // wraps instead of pushing the arrow out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(titleRes),
                style = TextStyle(
                    fontSize = dpToSp(16.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(20.dp)
                ),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(subtitleRes),
                style = TextStyle(
                    color = ThemeColors.Gray500,
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.Medium,
                    lineHeight = dpToSp(16.dp)
                ),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Image(
            painter = painterResource(R.drawable.ic_next),
            contentDescription = "Arrow",
        )
    }
}
