/*
 * Shows a full-width modal confirmation dialog with a bold title, a message and two stacked large
 * buttons, all text taken from string resources. The confirm button calls onConfirmed and the
 * cancel button calls onDismissed. The dialog has no visibility state of its own, so the caller
 * decides when to stop composing it. Back presses and taps outside go to a no-op handler, which
 * leaves the two buttons as the only way to respond.
 */
package app.booking2

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ThemeColors
import extensions.dpToSp
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

@Composable
fun ConfirmDialog(
    onConfirmed: () -> Unit,
    onDismissed: () -> Unit,
) {
    // Both strings are resolved during composition, so they follow the current locale and
    // configuration whenever the dialog recomposes.
    val title = stringResource(R.string.reconfirmation)
    val message = stringResource(R.string.reconfirmation_message)

    // With usePlatformDefaultWidth set to false the dialog is not held to the platform's fixed
    // dialog width, and the Surface's 16 dp horizontal padding supplies the side margins instead.
    Dialog(
        onDismissRequest = ::doNothing,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ThemeColors.gray600,
        ) {
            // The rounded gray700 background sits on this Box inside the square gray600 Surface,
            // so the Surface colour can show at the rounded corners.
            Box(
                modifier = Modifier
                    .background(
                        color = ThemeColors.gray700,
                        shape = RoundedCornerShape(6.dp),
                    ),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                ) {
                    // Font size and line height are written in dp and passed through dpToSp to get
                    // the sp values that TextStyle takes.
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),

                        style = TextStyle(
                            fontSize = dpToSp(24.dp),
                            fontWeight = FontWeight.Bold,
                            lineHeight = dpToSp(32.dp)
                        ),
                    )
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),

                        style = TextStyle(
                            fontSize = dpToSp(18.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(28.dp)
                        ),
                    )
                    // The 32 dp gap separates the text block from the buttons, and the 16 dp gap
                    // below separates the two buttons.
                    Spacer(modifier = Modifier.height(32.dp))
                    // The primary OK button sits above the outlined cancel button, and each button
                    // forwards its click straight to the matching callback.
                    Column {
                        GradientButton(
                            text = stringResource(R.string.ok),
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.Primary,
                            onClick = onConfirmed,
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        GradientButton(
                            text = stringResource(R.string.cancel),
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.OutLined,
                            onClick = onDismissed,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passed as onDismissRequest so that back presses and outside taps leave the dialog open.
 */
private fun doNothing() {}
