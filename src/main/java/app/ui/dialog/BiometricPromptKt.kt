package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.getColors
import app.theme.getTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.ui2.SheetBody
import home.DialogStrings
import home.DrawableIds

/**
 * Content of authentication dialog.
 *
 * @param onPositiveButtonClicked to be called when user click on positive button (use biometric or device lock).
 * @param onNegativeButtonClicked (nullable) to be called when user click on negative button (cancel).
 */
@Composable
fun BiometricPromptContent(
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: (() -> Unit)? = null,
) {
    // Background comes before both paddings, so the colour fills the navigation bar inset and the
    // 16/32 dp padding too. Only the content is pushed inward.
    Column(
        modifier = Modifier
            .background(color = getColors().background)
            .navigationBarsPadding()
            .padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 16 dp horizontal padding adds to the column's own 16 dp, so the text starts 32 dp
        // from the edge while the buttons start at 16 dp.
        Text(
            text = stringResource(DialogStrings.title),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = rememberMediumTextStyle(getTypography().title),
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The icon overrides the column's Start alignment and is centred on its own.
        Image(
            painter = painterResource(DrawableIds.biometricIcon),
            contentDescription = "biometric icon",
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(DialogStrings.description),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = rememberTextStyle(getTypography().body),
        )

        Spacer(modifier = Modifier.height(40.dp))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons share one weight of 1f, so they split the row evenly after the 12 dp
            // spacer. For example, a 328 dp row gives each button (328 - 12) / 2 = 158 dp.
            val weightModifier = Modifier.weight(1f)
            // This button is shown even when onNegativeButtonClicked is null; tapping it then does
            // nothing.
            GradientButton(
                size = ButtonSize.Large,
                text = stringResource(DialogStrings.negativeButton),
                modifier = weightModifier,
                emphasis = ButtonEmphasis.Secondary,
                onClick = { onNegativeButtonClicked?.invoke() },
            )
            Spacer(modifier = Modifier.width(12.dp))
            GradientButton(
                size = ButtonSize.Large,
                text = stringResource(DialogStrings.positiveButton),
                modifier = weightModifier,
                onClick = { onPositiveButtonClicked.invoke() },
            )
        }
    }
}

/**
 * Shows a sheet which asks user to use biometric/device lock protection,
 * with a primary button for starting auth flow
 * and a secondary button that dismisses it.
 *
 * @param show if dialog is shown or not.
 * @param onPositiveButtonClicked to be called when user click on positive button (use biometric or device lock).
 * @param onDismiss (nullable) to be called when the sheet is dismissed or the negative button is clicked.
 */
@Composable
fun BiometricPromptDialog(
    show: Boolean = false,
    onPositiveButtonClicked: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // onDismiss handles both the sheet's own dismissal and the negative button, so either path
    // runs the same callback. Tapping outside does not dismiss the sheet.
    SheetBody(
        show = show,
        skipPartiallyExpanded = false,
        dismissOnClickOutside = false,
        bodyContent = { BiometricPromptContent(onPositiveButtonClicked, onDismiss) },
        onDismiss = { onDismiss?.invoke() },
    )
}
