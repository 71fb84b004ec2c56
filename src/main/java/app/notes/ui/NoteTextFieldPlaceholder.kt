package app.notes.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import extensions.dpToSp
import io.cyvenor.tada.rider.R

/** The hint the note field shows while it is empty, in the field's text size. */
@Composable
internal fun NoteTextFieldPlaceholder() {
    Text(
        text = stringResource(R.string.note_to_driver_hint),
        style = TextStyle(
            color = ThemeColors.secondaryText,
            fontSize = dpToSp(14.dp),
            fontWeight = FontWeight.Medium,
        ),
    )
}
