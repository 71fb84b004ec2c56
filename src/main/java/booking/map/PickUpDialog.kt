/*
 * Shows a full-window prompt in which the caller's location string sits in a card inside a rounded
 * panel, with two stacked buttons under it and a close icon below the panel. The composable holds
 * no state: the confirm button calls onConfirm, the outlined button calls onEditPickUp and the
 * icon calls onDismissRequest. Because the Dialog's own dismiss handler does nothing, the dialog
 * stays on screen until the caller stops composing PickUpDialog, usually in response to one of
 * these three callbacks. The panel colour comes from a private ThemeColors extension declared at
 * the end of the file.
 */
package booking.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

/**
 * Confirmation dialog to show the location passed by the user and allow him to confirm / edit it
 */
@Composable
fun PickUpDialog(
    location: String,
    onEditPickUp: () -> Unit,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Back press and outside clicks are ignored; the dialog is closed through the icon button
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        // With usePlatformDefaultWidth off, fillMaxSize lets this surface cover the whole window
        // in place of the platform's default dialog width.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ThemeColors.dialogBackground
        ) {
            // Content is centred vertically, so the 88dp spacer at the top and the 40dp spacer
            // above the close icon only shift the group; they do not pin it to the top.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(88.dp))
                // Padding is applied before and after the background: the first 16dp is an outer
                // margin that stays uncoloured, and the second is inner space inside the rounded
                // panel.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(ThemeColors.panelBackground, RoundedCornerShape(6.dp))
                        .padding(16.dp)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    // Together with the panel's inner 16dp, this extra horizontal padding sets the
                    // title 32dp in from the panel edge, or 48dp from the screen edge.
                    Text(
                        text = stringResource(2131822343),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = TextStyle(
                            fontSize = SpacingDefaults.dpToSp(24.dp),
                            fontWeight = FontWeight.Bold,
                            lineHeight = SpacingDefaults.dpToSp(32.dp)
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(2131822341),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        style = TextStyle(
                            fontSize = SpacingDefaults.dpToSp(18.dp),
                            fontWeight = FontWeight.Medium,
                            lineHeight = SpacingDefaults.dpToSp(28.dp)
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // fillMaxWidth comes before padding, so the card takes the panel's full inner
                    // width and is then inset 16dp on each side, which lines it up with the texts
                    // above.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = ThemeColors.cardBackground
                        )
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
                        ) {
                            Text(
                                text = stringResource(2131822342),
                                style = TextStyle(
                                    color = ThemeColors.gray500,
                                    fontSize = SpacingDefaults.dpToSp(12.dp),
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = SpacingDefaults.dpToSp(16.dp)
                                )
                            )

                            Spacer(modifier = Modifier.height(4.dp))
                            // A long address is cut to two lines with an ellipsis, so the card
                            // height stays bounded and the buttons below do not move further down.
                            Text(
                                text = location,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = TextStyle(
                                    fontSize = SpacingDefaults.dpToSp(14.dp),
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = SpacingDefaults.dpToSp(17.dp)
                                )
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    // Uses the button's default emphasis, so it stands out from the outlined edit
                    // button under it.
                    GradientButton(
                        text = stringResource(2131820829),
                        size = ButtonSize.Large,
                        onClick = onConfirm
                    )

                    Spacer(Modifier.height(12.dp))
                    // The edit action only calls onEditPickUp; the caller decides whether this
                    // dialog stays shown while the user edits.
                    GradientButton(
                        text = stringResource(2131820794),
                        size = ButtonSize.Large,
                        emphasis = ButtonEmphasis.OutLined,
                        onClick = onEditPickUp
                    )
                }
                Spacer(modifier = Modifier.height(40.dp))
                // This icon is the only path to onDismissRequest, because back presses and outside
                // taps are ignored.
                IconButton(onClick = onDismissRequest) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

        }
    }
}

/** The pick-up prompt's panel: light grey, so the white location card stands out on it. */
private val ThemeColors.panelBackground: androidx.compose.ui.graphics.Color get() = gray100
