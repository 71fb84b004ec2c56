/*
 * Shows a help dialog through drawAnimatedDialog while visible is true. Its content is a
 * scrollable column holding a title, a guide paragraph, a list text and an OK button. Both the
 * dialog's dismiss request and the OK button send ScreenAction.Dismiss to actions. The dialog
 * therefore only closes when whoever handles that action sets visible back to false.
 */
package app.mission2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dimen.clampedResponsiveSize
import app.theme.ThemeColors
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.ui2.drawAnimatedDialog
import io.cyvenor.tada.R
import io.cyvenor.tada.common.base.Actions

/**
 * visible is the only thing that decides whether the dialog is drawn, and actions defaults to
 * Actions, so callers that pass nothing send their events there.
 */
@Composable
internal fun HelpDialog(
    visible: Boolean,
    actions: Actions = Actions,
) {
    // onDismissRequest sends the same Dismiss action as the OK button, so both ways of closing go
    // through one handler.
    drawAnimatedDialog(
        visible = visible,
        cornerRadius = 20.dp,
        onDismissRequest = { actions(ScreenAction.Dismiss) },
    ) {
        // Padding is applied before verticalScroll, so the 40dp top gap stays fixed while the
        // texts and button scroll inside it when they are taller than the dialog.
        Column(
            modifier = Modifier
                .padding(
                    top = 40.dp
                )
                .verticalScroll(rememberScrollState()),
        ) {
            // The title is the largest text, 24 on a 32 line height, and its 24dp bottom padding
            // separates it from the guide.
            Text(
                text = stringResource(R.string.guide),
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 24.dp),
                color = ThemeColors.wCommon00,
                fontSize = 24.dp.clampedResponsiveSize(),
                fontWeight = FontWeight.SemiBold,
                lineHeight = 32.dp.clampedResponsiveSize(),
            )
            // The guide paragraph uses the button gradient color, which sets it apart from the
            // title and list drawn in wCommon00.
            Text(
                text = stringResource(R.string.missoin_guide),
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                color = ThemeColors.buttonGradientColor3,
                fontSize = 18.dp.clampedResponsiveSize(),
                fontWeight = FontWeight.Normal,
                lineHeight = 24.dp.clampedResponsiveSize(),
            )
            // Keeps a fixed 24dp gap between the guide and the list text.
            Spacer(
                modifier = Modifier
                    .height(24.dp),
            )
            Text(
                text = stringResource(R.string.missoin_list),
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                color = ThemeColors.wCommon00,
                fontSize = 18.dp.clampedResponsiveSize(),
                lineHeight = 24.dp.clampedResponsiveSize(),
            )
            // The box insets the button 16dp at the sides, which is half the 32dp used for the
            // texts, so the button is wider than the text column. The two padding calls add up to
            // 40dp above the button and 16dp below it.
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    )
                    .padding(
                        top = 40.dp,
                        bottom = 16.dp
                    ),
            ) {
                GradientButton(
                    text = stringResource(R.string.general_button_ok),
                    size = ButtonSize.Large,
                ) { actions(ScreenAction.Dismiss) }
            }
        }
    }
}
