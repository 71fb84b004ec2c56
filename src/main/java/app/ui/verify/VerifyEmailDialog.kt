/*
 * Renders an AnimatedDialog with a title, a message and a row of two equal-width buttons whose
 * clicks go straight to the caller's onLaterClicked and onVerifyNowClicked. The composable keeps
 * no state of its own. Because dismissing does nothing and the buttons only invoke the callbacks,
 * the caller has to set visible to false itself if the dialog should close after a click.
 */
package app.ui.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R
import app.theme.currentTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.AnimatedDialog
import app.ui2.GradientOutlinedButton

/**
 * visible defaults to false and is passed unchanged to AnimatedDialog, so the caller controls when
 * the dialog appears.
 */
@Composable
fun VerifyEmailDialog(
    visible: Boolean = false,
    onLaterClicked: () -> Unit,
    onVerifyNowClicked: () -> Unit,
) {
    // Dismissing the dialog does nothing, so only the two buttons act. Remembering the lambda
    // hands AnimatedDialog the same instance on every recomposition.
    val onIgnoreClicked = remember { { } }
    AnimatedDialog(
        visible = visible,
        onDismissRequest = onIgnoreClicked,
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacers with top padding make the vertical gaps: 40dp above the title, 24dp between
            // the title and the message, and 40dp before the buttons.
            Spacer(modifier = Modifier.padding(top = 40.dp))
            Text(
                text = stringResource(id = R.string.verify_dialog_title),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                style = currentTypography().title.rememberTextStyle()
            )
            Spacer(modifier = Modifier.padding(top = 24.dp))
            Text(
                text = stringResource(id = R.string.verify_dialog_message),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp),
                style = currentTypography().body.rememberMediumTextStyle()
            )
            Spacer(modifier = Modifier.padding(top = 40.dp))
            // The texts are inset 32dp on each side but the button row only 16dp, so the buttons
            // span wider than the text block.
            Row(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                // Both buttons take weight 1f, so the width left after the 12dp spacer splits
                // evenly. For example, with 360dp available, 360 − 32 − 12 leaves 316dp, or 158dp
                // per button.
                GradientOutlinedButton(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    text = stringResource(R.string.verify_dialog_later),
                    size = ButtonSize.Large,
                    emphasis = ButtonEmphasis.Secondary,
                    onClick = onLaterClicked
                )
                Spacer(modifier = Modifier.padding(start = 12.dp))
                // Only this button omits emphasis, so it gets GradientOutlinedButton's default
                // instead of the Secondary style used by the left button.
                GradientOutlinedButton(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    text = stringResource(R.string.verify_dialog_verify_now),
                    size = ButtonSize.Large,
                    onClick = onVerifyNowClicked
                )
            }
        }
    }
}
