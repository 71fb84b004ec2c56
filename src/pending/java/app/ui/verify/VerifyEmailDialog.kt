package app.ui.verify

import androidx.compose.foundation.layout.A0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.IconRes
import app.theme.currentTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.drawAnimatedDialog
import app.ui2.GradientOutlinedButton

/**
 * The dialog stays hidden unless the caller sets visible, and the caller must clear it from the
 * button callbacks.
 */
@Composable
fun DialogContent(
    visible: Boolean = false,
    onLaterClicked: () -> Unit,
    onVerifyNowClicked: () -> Unit,
) {
    // Dismissing the dialog does nothing, so only the two buttons act. Remembering the lambda
    // hands drawAnimatedDialog the same instance on every recomposition.
    val onIgnoreClicked = remember { { } }
    drawAnimatedDialog(
        isShowing = visible,
        onDismiss = onIgnoreClicked,
    ) {
        Column(
            modifier = A0_2.a(Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These padded spacers only set the vertical gaps: 40dp, 24dp, then 40dp before the
            // buttons.
            Spacer(modifier = Modifier.padding(top = 40.dp))
            Text(
                text = stringResource(id = IconRes.verifyDialogTitle),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                style = currentTypography().title.rememberTextStyle()
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
            Text(
                text = stringResource(id = IconRes.verifyDialogMessage),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                style = currentTypography().body.rememberMediumTextStyle()
            )
            Spacer(modifier = Modifier.padding(top = 40.dp))
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // Both buttons use weight(1f), so they split the width left after the 12dp spacer
                // equally.
                GradientOutlinedButton(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    title = stringResource(IconRes.laterButton),
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.Secondary,
                    onClick = onLaterClicked
                )
                Spacer(modifier = Modifier.padding(start = 12.dp))
                GradientOutlinedButton(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    title = stringResource(IconRes.verifyNowButton),
                    size = ButtonSize.Large,
                    onClick = onVerifyNowClicked
                )
            }
        }
    }
}
