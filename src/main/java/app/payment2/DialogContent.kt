/*
 * Lays out the dialog body as up to two labels stacked in a padded column, a 32.dp gap, then a row
 * of two equal-width gradient buttons. Close (secondary) sits on the left and Change (primary) on
 * the right. Clicks go straight to the caller's callbacks, and no state is held here.
 */
package app.payment2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton
import io.cyvenor.tada.rider.R

/**
 * The callback parameters come in close-then-change order, the reverse of DateRangeDialog's, so
 * callers passing them by position must follow this order.
 */
@Composable
internal fun GradientButtonsAndLabels(
    startLabel: String,
    startLabelStyle: TextStyle,
    endLabel: String,
    endLabelStyle: TextStyle,
    onCloseClicked: () -> Unit,
    onChangeClicked: () -> Unit,
) {
    Box(contentAlignment = Alignment.Center) {
        Column(Modifier.padding(16.dp)) {
            // An empty label emits nothing, including its 24.dp top padding, so the buttons move
            // up.
            if (startLabel.isNotEmpty()) {
                Text(startLabel, modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 0.dp), style = startLabelStyle)
            }
            if (endLabel.isNotEmpty()) {
                Text(endLabel, modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 0.dp), style = endLabelStyle)
            }

            Spacer(Modifier.height(32.dp))

            Row {
                // Both buttons take weight 1f, so they split the row width left after the 12.dp
                // spacer equally.
                GradientButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.general_close_text),
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.Secondary,
                    onClick = onCloseClicked
                )

                Spacer(Modifier.width(12.dp))

                GradientButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.general_change_text),
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.Primary,
                    onClick = onChangeClicked
                )
            }
        }
    }
}
