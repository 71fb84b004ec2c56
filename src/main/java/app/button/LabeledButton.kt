/*
 * Puts OutlinedButton behind a single composable entry point, content, which passes every argument
 * through unchanged. Its only logic is the defaults, including an interaction source remembered
 * across recompositions.
 */
package app.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object LabeledButton {

    @Composable
    fun content(
        modifier: Modifier = Modifier,
        style: MutableInteractionSource = remember { MutableInteractionSource() },
        label: String,
        buttonSize: Progress,
        enabled: Boolean = true,
        leading: TextLabel? = null,
        trailing: TextLabel? = null,
        onClick: () -> Unit,
    ) {
        // Arguments are positional, so their order must match OutlinedButton's parameter order.
        OutlinedButton(
            modifier,
            style,
            label,
            buttonSize,
            enabled,
            leading,
            trailing,
            onClick
        )
    }
}
