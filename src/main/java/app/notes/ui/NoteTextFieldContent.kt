/*
 * Builds the Material 3 decoration around the note's basic text field: a placeholder, fixed inner
 * padding and theme colours. It shares the field's interaction source so that its indicator can
 * react to focus. A private colors overload passes one container colour and two indicator colours
 * into the library's colours builder. An extension property supplies gray50 as that container
 * colour.
 */
package app.notes.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NoteTextFieldContent(
    noteText: String,
    innerTextField: @Composable () -> Unit,
    interactionSource: MutableInteractionSource,
) {
    // The placeholder appears only while noteText is empty. enabled, singleLine and
    // visualTransformation repeat the BasicTextField's own settings so the decoration lays out the
    // same field it wraps.
    TextFieldDefaults.DecorationBox(
        value = noteText,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = false,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        isError = false,
        placeholder = { NoteTextFieldPlaceholder() },
        colors = TextFieldDefaults.colors(
            containerColor = ThemeColors.inputBackground,
            focusedIndicatorColor = ThemeColors.inputIndicator,
            unfocusedIndicatorColor = ThemeColors.inputIndicator,
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    )
}

// The field's colours under the names this file passes: one container colour for every state.
@Composable
private fun TextFieldDefaults.colors(
    containerColor: androidx.compose.ui.graphics.Color,
    focusedIndicatorColor: androidx.compose.ui.graphics.Color,
    unfocusedIndicatorColor: androidx.compose.ui.graphics.Color,
): androidx.compose.material3.TextFieldColors = colors(
    focusedContainerColor = containerColor,
    unfocusedContainerColor = containerColor,
    disabledContainerColor = containerColor,
    focusedIndicatorColor = focusedIndicatorColor,
    unfocusedIndicatorColor = unfocusedIndicatorColor,
)

// The note field's background: the theme's lightest grey.
private val ThemeColors.inputBackground: androidx.compose.ui.graphics.Color get() = gray50
