/*
 * Shows a modal confirmation dialog: a white rounded card holding up to three optional text blocks
 * above a row of one or two equal-width buttons. The first overload does all the layout. The
 * second only renames its parameters and forwards them, leaving dismissible at false, so back
 * presses and outside taps are ignored. Button clicks are only forwarded; the dialog stays on
 * screen until the caller stops composing it.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import extensions.dpToSp

/**
 * Dialog showing an optional title, text and label stacked vertically, with a row of buttons below.
 * The secondary button is shown only when [secondaryButtonText] is not blank.
 * Dismiss requests call [onDismiss] only when [dismissible] is true.
 */
@Composable
fun ConfirmDialog(
    title: String = "",
    titleStyle: TextStyle = TextStyle(fontSize = dpToSp(24.dp), fontWeight = FontWeight.Bold),
    text: String = "",
    textStyle: TextStyle = TextStyle(fontSize = dpToSp(18.dp), fontWeight = FontWeight.Medium),
    label: String = "",
    labelStyle: TextStyle =
        TextStyle(fontSize = dpToSp(18.dp), lineHeight = dpToSp(28.dp), fontWeight = FontWeight.Normal),
    dismissible: Boolean = false,

    positiveButtonText: String,
    positiveButtonEmphasis: ButtonEmphasis = ButtonEmphasis.Primary,

    secondaryButtonText: String? = null,
    secondaryButtonEmphasis: ButtonEmphasis = ButtonEmphasis.Secondary,

    onPositiveButtonClicked: () -> Unit,
    onSecondaryButtonClicked: (() -> Unit)? = null,

    buttonSize: ButtonSize = ButtonSize.Medium, // Default to Medium for dialogs
    onDismiss: (() -> Unit)? = null,
) {
    // Turning off the platform default width lets the card span the window, minus the 16 dp
    // horizontal padding set on the Surface below.
    val dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
    // Back presses and outside taps arrive here; when dismissible is false they are dropped, so
    // the dialog stays until the caller removes it.
    val onDismissRequest: () -> Unit = {
        if (dismissible) {
            // Even when dismissible is true, a null onDismiss makes the request do nothing.
            onDismiss?.invoke()
        }
    }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties,
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(6.dp),
            color = Color.White,
        ) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.padding(all = 16.dp),
                ) {
                    // Each text block is skipped only on an empty string; a string of spaces still
                    // takes a row plus its padding.
                    if (title.isNotEmpty()) {
                        Text(
                            text = title,
                            style = titleStyle,
                            lineHeight = 28.sp,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        )
                    }
                    // The body text's line height is converted from 28 dp through dpToSp, while
                    // the title and label pass a fixed 28 sp.
                    if (text.isNotEmpty()) {
                        Text(
                            text = text,
                            style = textStyle,
                            lineHeight = dpToSp(28.dp),
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        )
                    }

                    if (label.isNotEmpty()) {
                        // The explicit 28 sp line height passed here takes precedence over the
                        // line height inside labelStyle. The label's top padding is 8 dp rather
                        // than 24 dp, so it sits closer to the block above.
                        Text(
                            text = label,
                            style = labelStyle,
                            lineHeight = 28.sp,
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                        )
                    }

                    // This fixed gap separates the last shown text block from the buttons; if all
                    // three blocks are empty, it follows the Column's top padding.
                    Spacer(modifier = Modifier.height(32.dp))

                    Row {
                        // Unlike the text checks, this uses isNullOrBlank, so a null, empty or
                        // whitespace-only label hides the button and its 12 dp spacer. The
                        // positive button then takes the full row width.
                        if (!secondaryButtonText.isNullOrBlank()) {
                            // The secondary button comes first, so in a left-to-right layout it
                            // sits left of the positive button. A null onSecondaryButtonClicked
                            // leaves it clickable but doing nothing.
                            GradientOutlinedButton(
                                modifier = Modifier.weight(1f),
                                text = secondaryButtonText,
                                size = buttonSize,
                                emphasis = secondaryButtonEmphasis,
                                onClick = {
                                    onSecondaryButtonClicked?.invoke()
                                },
                            )

                            Spacer(modifier = Modifier.width(12.dp))
                        }

                        // Both buttons have weight 1f, so two buttons split the row width left
                        // after the 12 dp spacer equally; a 300 dp row gives each 144 dp.
                        GradientOutlinedButton(
                            modifier = Modifier.weight(1f),
                            text = positiveButtonText,
                            size = buttonSize,
                            emphasis = positiveButtonEmphasis,
                            onClick = { onPositiveButtonClicked() },
                        )
                    }
                }
            }
        }
    }
}

/** The same dialog under the names the home screen gives its texts and buttons. */
@Composable
fun ConfirmDialog(
    title: String = "",
    description: String,
    primaryText: String,
    secondaryText: String? = null,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: (() -> Unit)? = null,
    buttonSize: ButtonSize = ButtonSize.Medium,
) = ConfirmDialog(
    title = title,
    text = description,
    positiveButtonText = primaryText,
    secondaryButtonText = secondaryText,
    onPositiveButtonClicked = onPrimaryAction,
    onSecondaryButtonClicked = onSecondaryAction,
    buttonSize = buttonSize,
)
