/*
 * Two modal dialogs share one layout: a transparent Surface inset 16dp from the screen sides, a
 * rounded card in the theme's dialog colour, a bold title, a normal body text, a 32dp gap, then
 * the actions. confirmDialog shows two equal-width buttons, one calling onDismissed and one
 * calling onConfirmed. distanceDialog puts the given distance into its title and shows a single
 * button calling onConfirmed. Neither dialog reacts to back presses or outside taps. Each stays on
 * screen until its caller stops composing it, and its button callbacks are the only way the dialog
 * can prompt that.
 */
package ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.theme.ThemeColors
import units.px

/**
 * This is passed as the dismiss request handler. Because it does nothing, the back key and outside
 * taps cannot close the confirm dialog.
 */
private fun noOpConfirm() {}

@Composable
fun confirmDialog(onDismissed: () -> Unit, onConfirmed: () -> Unit) {
    // With usePlatformDefaultWidth off, the window does not cap the width. The Surface's 16dp
    // horizontal padding then sets the gap to the screen edges.
    Dialog(onDismissRequest = ::noOpConfirm, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The colour is transparent so that only the rounded Box background below is visible, not
        // a rectangular surface behind it.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.Transparent,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 6dp corner shape is given to background itself, so the fill is drawn rounded
                // without any separate clipping.
                Box(
                    modifier = Modifier.background(ThemeColors.dialogBackground, shape = RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ) {
                        // The title and body get fontSize and lineHeight through px() applied to
                        // dp values, not sp literals.
                        Text(
                            text = stringResource(2131821332),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = 24.dp.px(),
                                lineHeight = 32.dp.px()
                            ),
                        )

                        Text(
                            text = stringResource(2131821331),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontWeight = FontWeight.Normal,
                                fontSize = 18.dp.px(),
                                lineHeight = 28.dp.px()
                            ),
                        )

                        Spacer(modifier = Modifier.size(32.dp))

                        // Vertical centring keeps the two buttons aligned even if their heights
                        // differ.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Both buttons take weight 1f, so they split the row's width equally
                            // after the 12dp spacer. For example, a 300dp-wide row gives each
                            // button 144dp.
                            GradientButton(
                                modifier = Modifier.weight(1f),
                                buttonName = stringResource(2131820827),
                                size = ButtonSize.Large,
                                emphasis = ButtonEmphasis.Secondary,
                                onClick = onDismissed
                            )

                            Spacer(modifier = Modifier.width(12.dp))

                            GradientButton(
                                modifier = Modifier.weight(1f),
                                buttonName = stringResource(2131820831),
                                size = ButtonSize.Large,
                                onClick = onConfirmed
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is a separate no-op used as the distance dialog's dismiss handler, with the same effect:
 * only its button can lead to it closing.
 */
private fun noOpDistance() {}

@Composable
fun distanceDialog(distance: String, onConfirmed: () -> Unit) {
    Dialog(onDismissRequest = ::noOpDistance, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.Transparent,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.background(ThemeColors.dialogBackground, shape = RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ) {
                        // The distance string is passed as a format argument to the resource, so
                        // it is inserted as given, with no unit or rounding added here.
                        Text(
                            text = stringResource(2131821334, distance),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontWeight = FontWeight.Bold,
                                fontSize = 24.dp.px(),
                                lineHeight = 32.dp.px()
                            ),
                        )

                        Text(
                            text = stringResource(2131821333),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontWeight = FontWeight.Normal,
                                fontSize = 18.dp.px(),
                                lineHeight = 28.dp.px()
                            ),
                        )

                        Spacer(modifier = Modifier.size(32.dp))

                        // With no Row and no weight modifier, this single button keeps
                        // GradientButton's own width instead of filling the card.
                        GradientButton(
                            buttonName = stringResource(2131820829),
                            size = ButtonSize.Large,
                            onClick = onConfirmed
                        )
                    }
                }
            }
        }
    }
}
