/*
 * Renders a static support panel: a centered 64dp icon, a title and subtitle from string
 * resources, and a full-width rounded primary button. The only input is the click callback, which
 * the button invokes; the composable holds no state of its own.
 */
package app.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.button.ButtonVariants
import app.button.Corner
import app.theme.appTypography
import app.theme.rememberTextStyle
import io.cyvenor.tada.rider.R

@Composable
fun SupportScreen(onClickSupportUrl: () -> Unit) {
    SupportContent(onClickSupportUrl)
}

@Composable
private fun SupportContent(onClickSupportUrl: () -> Unit) {
    // Uses 16dp padding on every side, full width, and a height sized to the content, so the
    // column does not stretch to fill the screen.
    Column(
            modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
            verticalArrangement = Arrangement.Top
    ) {
        // The full-width Box centers the fixed-size image horizontally, since the column itself
        // aligns its children at the start.
        Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
        ) {
            Image(
                    modifier = Modifier.size(64.dp),
                    painter = painterResource(
                            R.drawable.circle_inactive_xlarge
                    ),
                    contentDescription = "circle_inactive_xlarge"
            )
        }
        // Spacing runs 24dp under the icon, 8dp between title and subtitle, and 24dp above the
        // button.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
                text = stringResource(R.string.suspend_account),
                style = appTypography().title.rememberTextStyle()
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
                text = stringResource(R.string.suspend_account_sub),
                style = appTypography().subtitle.rememberTextStyle()
        )
        Spacer(modifier = Modifier.height(24.dp))
        ButtonVariants.primaryButton(
                modifier = Modifier.fillMaxWidth(),
                buttonText = stringResource(R.string.txt_contact_support),
                corner = Corner.Rounded,
                onClick = onClickSupportUrl
        )
    }
}
