/*
 * Declares the enabled and disabled states for buttons and text buttons, plus the chip states, and
 * wraps the Material 3 Button, IconButton and TextButton. Each wrapper turns its state enum into
 * Material's enabled flag, so Disabled draws the control greyed out and ignores taps.
 */
package components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Whether a button can be pressed. */
enum class ButtonState {
    Enabled,
    Disabled,
}

/** Whether a text button can be pressed. */
enum class TextButtonState {
    Enabled,
    Disabled,
}

/** How a chip shows: selectable, selected, or not selectable. */
enum class ChipStatus {
    /**
     * Selected is a third state beside the enabled and disabled pair that the button enums have.
     */
    Enabled,
    Selected,
    Disabled,
}

/** Filled buttons with a title. */
object Buttons {
    @Composable
    fun Default(
        modifier: Modifier = Modifier,
        title: String,
        state: ButtonState = ButtonState.Enabled,
        onClick: () -> Unit,
    ) {
        // Only Enabled maps to enabled, and the title is the button's single Text child.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = state == ButtonState.Enabled,
        ) {
            Text(text = title)
        }
    }
}

/** Buttons that show only an icon. */
object IconButtons {
    @Composable
    fun Default(
        modifier: Modifier = Modifier,
        painter: Painter,
        color: Color,
        onClick: () -> Unit,
    ) {
        IconButton(onClick = onClick, modifier = modifier) {
            // The tint recolours the painter with color, and the icon is always drawn at 24 dp
            // whatever the painter's own size.
            Icon(
                painter = painter,
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

/** Buttons drawn as their title only. */
object TextButtons {
    @Composable
    fun Default(
        modifier: Modifier = Modifier,
        title: String,
        state: TextButtonState = TextButtonState.Enabled,
        onClick: () -> Unit,
    ) {
        // Uses the same mapping as Buttons.Default but takes TextButtonState, so a ButtonState
        // cannot be passed here.
        TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = state == TextButtonState.Enabled,
        ) {
            Text(text = title)
        }
    }
}
