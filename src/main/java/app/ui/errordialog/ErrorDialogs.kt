/*
 * Shows a full-width modal error dialog whose body text and buttons depend on the ErrorDialogType
 * case, and supplies the gradient button it uses. ErrorDialog resolves three strings up front: a
 * fixed heading, a body from titleResId, and an option label with an optional sub-label from
 * errorTitleAndMessage. Both mappers are when expressions with no else branch, so each must list
 * every ErrorDialogType case. The option label decides whether GradientButton appears.
 * GradientButton's fill and border follow its emphasis style and the pressed state read from a
 * shared MutableInteractionSource. Every callback is handed straight to a button, so hiding the
 * dialog is up to the caller.
 */
package app.ui.errordialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.ui2.GradientButton as AppButton
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import extensions.dpToSp
import errors.ErrorDialogType
import app.theme.DialogSurfaceColor as BackgroundColor
import app.theme.TextPrimary as ButtonTextColor
import app.theme.SurfaceColor

/**
 * The dialog stays up while this is composed because onDismissRequest is empty, so back presses
 * and outside taps do nothing. The default title and message styles are bold and normal text with
 * sizes given in dp and passed through dpToSp.
 */
@Composable
fun ErrorDialog(
    type: ErrorDialogType,
    titleText: TextStyle = TextStyle(
        fontSize = dpToSp(24.dp),
        fontWeight = FontWeight.Bold,
        lineHeight = dpToSp(32.dp)
    ),
    messageText: TextStyle = TextStyle(
        fontSize = dpToSp(18.dp),
        fontWeight = FontWeight.Normal,
        lineHeight = dpToSp(28.dp)
    ),
    onOptionClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    val errorTitle: String = stringResource(id = R.string.error)
    val mainMessage: String = stringResource(id = titleResId(type))
    // For Retry this yields "" and null, so the option button below is skipped. Common and Auth
    // give a label with no sub-label.
    val (optionText, retryText) = errorTitleAndMessage(type)
    // usePlatformDefaultWidth = false lifts the platform width limit, so the Surface's 16 dp side
    // padding sets the dialog's margins.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            color = BackgroundColor
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier.background(SurfaceColor, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            text = errorTitle,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = titleText
                        )
                        Text(
                            text = mainMessage,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = messageText
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // The option button, when present, sits above the outlined AppButton with
                        // a 12 dp gap. The AppButton is shown for every type, calls
                        // onRetryClicked, and takes its label from a raw resource integer as
                        // written.
                        Column {
                            // The option button is only shown for types that provide an option text
                            if (optionText.length > 0) {
                                GradientButton(
                                    mainText = optionText,
                                    subText = retryText,
                                    onClicked = onOptionClicked
                                )
                                Spacer(modifier = Modifier.height(12.dp))
                            }
                            AppButton(
                                text = stringResource(id = 2131820849),
                                size = ButtonSize.Large,
                                emphasis = ButtonEmphasis.OutLined,
                                onClick = onRetryClicked
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(40.dp))
                // The close button sits outside the rounded card, 40 dp below it. Its fill matches
                // the dialog background so only the icon stands out, and the icon has no content
                // description.
                Button(
                    onClick = onCloseClicked,
                    colors = ButtonDefaults.buttonColors(containerColor = BackgroundColor),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Draws a full-width outlined button filled with a horizontal gradient, with a main line and an
 * optional second line. Colors come from the emphasis in priority order disabled, then pressed,
 * then idle. For example, an enabled button being held uses pressedColors and pressedBorderColor.
 */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    mainText: String,
    subText: String?,
    size: ButtonSize = ButtonSize.Large,
    emphasis: ButtonEmphasis = ButtonEmphasis.Primary,
    enabled: Boolean = true,
    onClicked: () -> Unit,
) {
    // The same source is handed to OutlinedButton, so its press events flip isChecked and
    // recompose the button with the pressed colors.
    val interactionSource = remember { MutableInteractionSource() }
    val isChecked by interactionSource.collectIsPressedAsState()
    // Colors depend on whether the button is disabled, pressed or idle
    val gradientColors = if (!enabled) {
        emphasis.disabledColors
    } else if (isChecked) {
        emphasis.pressedColors
    } else {
        emphasis.colors
    }
    // Despite its name, this holds the border color value for the current state. A null value
    // makes the border fall back to BackgroundColor.
    val elevationDp = if (!enabled) {
        emphasis.disabledBorderColor
    } else if (isChecked) {
        emphasis.pressedBorderColor
    } else {
        emphasis.borderColor
    }
    // Throws IllegalArgumentException during composition if the chosen list has fewer than two
    // entries, since the list feeds the horizontal gradient below.
    require(gradientColors.size > 1) { "Color\ub9ac\uc2a4\ud2b8\ub97c \uc0ac\uc6a9\ud574\uc11c Gradient\ub97c \ub9cc\ub4e4\uae30 \ub54c\ubb38\uc5d0 \ud56d\uc0c1 Color\ub9ac\uc2a4\ud2b8 \uc0ac\uc774\uc988\ub294 1\ubcf4\ub2e4 \ucee4\uc57c \ud568. \uc791\uc744 \uc2dc runtimeError" }

    // The container is SurfaceColor in both states and content padding is zero, so the gradient
    // Box fills the button. The Box's minimum height is size.height in dp.
    OutlinedButton(
        onClick = onClicked,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = SurfaceColor,
            disabledContainerColor = SurfaceColor
        ),
        border = BorderStroke(1.dp, if (elevationDp != null) Color(elevationDp) else BackgroundColor),
        contentPadding = PaddingValues(0.dp),
        interactionSource = interactionSource,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = size.height.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = gradientColors.map { color -> Color(color) })
                    )
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = mainText,
                        style = TextStyle(
                            color = ButtonTextColor,
                            fontSize = dpToSp(16.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(20.dp)
                        )
                    )
                    // A null value skips the second line. ErrorDialog passes null for Retry,
                    // Common and Auth.
                    if (subText != null) {
                        Text(
                            text = subText,
                            style = TextStyle(
                                color = ButtonTextColor,
                                fontSize = dpToSp(16.dp),
                                fontWeight = FontWeight.Medium,
                                lineHeight = dpToSp(20.dp)
                            )
                        )
                    }
                }
            }
        }
    )
}

/**
 * Picks the string resource for the dialog's body message. Retry depends on its config:
 * retryDialogOptionVisible true selects the option 1 body and false the option 2 body, while the
 * option button itself stays hidden for Retry.
 */
private fun titleResId(type: ErrorDialogType): Int {
    return when (type) {
        is ErrorDialogType.DataTransaction -> R.string.data_transaction_body
        ErrorDialogType.Generic7 -> R.string.generic_7_body
        is ErrorDialogType.Generic -> R.string.generic_body
        is ErrorDialogType.Retry -> if (type.config.retryDialogOptionVisible) R.string.retry_dialog_option_1_body else R.string.retry_dialog_option_2_body
        is ErrorDialogType.Common -> R.string.common_error_description_body
        ErrorDialogType.Auth -> R.string.auth_error_description_body
    }
}

/**
 * Builds the option button label and its code sub-label. DataTransaction and Generic append their
 * code; for example, code 42 gives "(" plus the message_code text plus " 42)". Generic7 uses its
 * own code string, and Generic's label joins two titles with " - ".
 */
@Composable
private fun errorTitleAndMessage(type: ErrorDialogType): Pair<String, String?> {
    return when (type) {
        is ErrorDialogType.DataTransaction -> stringResource(R.string.data_transaction_title) to "(${stringResource(R.string.message_code)} ${type.code})"
        ErrorDialogType.Generic7 -> stringResource(R.string.generic_7_title) to "(${stringResource(R.string.message_code_7)})"
        is ErrorDialogType.Generic -> "${stringResource(R.string.generic_7_title)} - ${stringResource(R.string.generic_title)}" to "(${stringResource(R.string.message_code)} ${type.code})"
        is ErrorDialogType.Retry -> "" to null
        is ErrorDialogType.Common -> stringResource(R.string.common_error_description_title) to null
        ErrorDialogType.Auth -> stringResource(R.string.auth_error_description_title) to null
    }
}
