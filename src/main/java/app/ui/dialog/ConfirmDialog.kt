/*
 * Shows a modal confirmation dialog with a title, a message and two buttons, all text taken from
 * string resources. Back press, outside tap and the negative button all go to onDismissRequest,
 * while the positive button calls onPositiveButtonClicked. The dialog does not close itself: it
 * stays on screen until the caller stops composing it.
 */
package app.ui.dialog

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import androidx.compose.ui.graphics.Color
import io.cyvenor.tada.rider.R

import app.theme.appTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle

import extensions.dpToSp

import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

@Composable
fun ShowConfirmDialog(
    onPositiveButtonClicked: () -> Unit,
    onDismissRequest: (() -> Unit)? = null,
) {
    // When onDismissRequest is null, back press, outside tap and the negative button do nothing,
    // and the dialog stays open.
    Dialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // With the platform default width turned off, the surface spans the window minus 16dp on
        // each side.
        Surface(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(6.dp),
            color = Color.White,
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // Title and message add their own 16dp side padding inside the column's 16dp,
                    // so the text sits 32dp from the surface edge while the buttons sit 16dp from
                    // it.
                    Text(
                        text = stringResource(R.string.confirm_dialog_title),
                        lineHeight = 28.sp,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        style = rememberTextStyle(appTypography().title)
                    )
                    
                    // The line height is 28dp passed through dpToSp, whereas the title uses 28.sp
                    // directly.
                    Text(
                        text = stringResource(R.string.confirm_dialog_message),
                        lineHeight = dpToSp(28.dp),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        style = rememberMediumTextStyle(appTypography().subtitle)
                    )
                    
                    Spacer(modifier = Modifier.height(32.dp))
                    
                    Row {
                        // This button has no weight, so it keeps its intrinsic width and calls the
                        // same callback as dismissal.
                        GradientButton(
                            text = stringResource(R.string.confirm_dialog_negative),
                            onClick = { onDismissRequest?.invoke() },
                            modifier = Modifier,
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.Secondary,
                            isLoading = false
                        )
                        
                        Spacer(modifier = Modifier.width(12.dp))
                        
                        // weight(1f) gives this button all the row width left after the negative
                        // button and the 12dp spacer. It leaves isLoading to GradientButton's
                        // default.
                        GradientButton(
                            text = stringResource(R.string.confirm_dialog_positive),
                            onClick = { onPositiveButtonClicked() },
                            modifier = Modifier.weight(1f),
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.Primary
                        )
                    }
                }
            }
        }
    }
}
