/*
 * Renders a button through ButtonWrapper with a resource string label, Corner.Circle as its
 * buttonSize and a TextLabel-wrapped resource icon after the label. Taps go straight to onClick.
 */
package app.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.ButtonWrapper
import app.button.Corner
import app.button.TextLabel
import app.resources.R

@Composable
fun ActionButton(onClick: () -> Unit) {ButtonWrapper.button(label = stringResource(R.string.outlined_action_button_label), buttonSize = Corner.Circle, trailingIcon = TextLabel(painterResource(R.drawable.outlined_action_button_icon)), onClick = onClick)
}
