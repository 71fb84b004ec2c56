/*
 * Shows a full-width modal with a title, three numbered steps, a closing note and two equal-width
 * buttons, Wait and a primary top-up action. Its onDismissRequest does nothing, so the dialog
 * cannot be dismissed from outside; only onCancelClicked and onTopUpClicked, wired to the buttons,
 * report the user's choice, and the caller decides when to stop showing it. showStepItem draws
 * each entry of the step list as one numbered row.
 */
package app.ui.billing

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.theme.appTypography
import app.theme.rememberMediumTextStyle
import app.theme.rememberTextStyle
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

@Composable
internal fun showTopUpDialog(
	onTopUpClicked: () -> Unit,
	onCancelClicked: () -> Unit
) {
	// The list order sets the displayed numbers, so the first string shows as step 1 and the third
	// as step 3.
	val steps = listOf(
		stringResource(R.string.ds_stretch_detected_top_up_modal_step_1),
		stringResource(R.string.ds_stretch_detected_top_up_modal_step_2),
		stringResource(R.string.ds_stretch_detected_top_up_modal_step_3)
	)

	// The dialog cannot be dismissed by the user; only the buttons close it.
	Dialog(
		onDismissRequest = ::noOp,
		properties = DialogProperties(
			usePlatformDefaultWidth = false
		)
	) {
		// Because the platform default width is off, the surface fills the window width minus its
		// 16dp horizontal padding on each side.
		Surface(
			modifier = Modifier.padding(horizontal = 16.dp),
			shape = RoundedCornerShape(6.dp),
			color = Color.White,
			tonalElevation = 0.dp,
			shadowElevation = 0.dp,
		) {
			Box(
				contentAlignment = Alignment.Center
			) {
				Column(
					modifier = Modifier.padding(16.dp)
				) {
					Spacer(modifier = Modifier.height(24.dp))

					val titleText = stringResource(R.string.ds_stretch_detected_top_up_modal_title)
					Text(
						text = titleText,
						modifier = Modifier.padding(horizontal = 16.dp),
						style = appTypography().title.rememberMediumTextStyle()
					)

					Spacer(modifier = Modifier.height(32.dp))

					// Steps are numbered starting at 1.
					steps.forEachIndexed { index, stepString ->
						showStepItem(index + 1, stepString)
					}

					Spacer(modifier = Modifier.height(36.dp))

					// The fourth string is shown as a plain paragraph below the list rather than
					// as a numbered step, which is why it is not part of steps.
					val settingsAndPhoneAppText = stringResource(R.string.ds_stretch_detected_top_up_modal_step_4)
					Text(
						text = settingsAndPhoneAppText,
						modifier = Modifier.padding(horizontal = 16.dp),
						style = appTypography().body.rememberTextStyle()
					)

					Spacer(modifier = Modifier.height(32.dp))

					Row {
						// Both buttons share one weight(1f) modifier, so they split equally the
						// row width left after the 12dp spacer between them.
						val buttonTextModifier = Modifier.weight(1f)

						GradientButton(
							modifier = buttonTextModifier,
							text = stringResource(R.string.ds_wait),
							size = ButtonSize.Large,
							emphasis = ButtonEmphasis.Secondary,
							onClick = onCancelClicked
						)

						Spacer(modifier = Modifier.width(12.dp))

						GradientButton(
							modifier = buttonTextModifier,
							text = stringResource(R.string.ds_stretch_detected_top_up_modal_primary_link),
							size = ButtonSize.Large,
							emphasis = ButtonEmphasis.Primary,
							onClick = onTopUpClicked
						)
					}
				}
			}
		}
	}
}

private fun noOp() = Unit

/**
 * Draws one step as a row: the number followed by a period, then the step text, both in the body
 * text style. The number is taken as given, so callers pass the 1-based position.
 */
@Composable
internal fun showStepItem(
	number: Int,
	text: String
) {
	Row(
		modifier = Modifier.padding(
			start = 16.dp,
			end = 16.dp,
			bottom = 8.dp,
		),
		horizontalArrangement = Arrangement.Start
	) {
		// Together with the row's 16dp start padding, this spacer puts the number 21dp from the
		// row's leading edge.
		Spacer(modifier = Modifier.width(5.dp))

		Text(
			text = "$number.",
			style = appTypography().body.rememberTextStyle()
		)

		Spacer(modifier = Modifier.width(8.dp))

		Text(
			text = text,
			style = appTypography().body.rememberTextStyle()
		)
	}
}
