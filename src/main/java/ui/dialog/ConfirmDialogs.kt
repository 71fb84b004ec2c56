/*
 * Shows a confirmation dialog with a bold title, a body message and one OK button. It is visible
 * only while the given state is SmartCallOpenUiState.Confirmation, and any other state keeps it
 * hidden. Both tapping OK and tapping outside call onConfirmed, so the caller has to move the
 * state away from Confirmation in that callback for the dialog to close.
 */
package ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.norbebex.SmartCallOpenUiState
import app.theme.getTypography
import app.theme.rememberMediumTextStyle
import app.ui2.ButtonSize
import app.ui2.DrawAnimatedDialog
import app.ui2.GradientButton
import extensions.dpToSp
import io.cyvenor.tada.rider.R

@Composable
fun ShowConfirmDialog(
    uiState: SmartCallOpenUiState,
    onConfirmed: () -> Unit,
) {
    DrawAnimatedDialog(
        enterAnimVisible = true,
        visible = uiState is SmartCallOpenUiState.Confirmation,
        onClickOutSide = onConfirmed,
        content = {
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                // The title sizes are written in dp and passed through dpToSp to get the sp values
                // TextStyle needs; the 32 line height leaves 8 of room over the 24 font size.
                Text(
                    text = stringResource(R.string.ridr_app_ride_safety_rapid_success_help_title),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(32.dp),
                    ),
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.ridr_app_ride_safety_rapid_success_help_message),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = rememberMediumTextStyle(getTypography().body),
                )
                // The 40 dp gap sets the OK button further apart from the text than the 24 dp gaps
                // used between the other elements.
                Spacer(modifier = Modifier.height(40.dp))
                GradientButton(
                    text = stringResource(
                        id = R.string.ridr_app_rl_ok,
                    ),
                    size = ButtonSize.Large,
                    onClick = onConfirmed,
                )
            }
        },
    )
}
