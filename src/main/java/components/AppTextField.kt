package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The app's text field: a header above, the field, and below it the helper text with, when
 * [showCounter], the count of typed characters against [maxLength]. Input longer than [maxLength]
 * is not passed on. [secondary] draws the filled variant instead of the outlined one.
 */
@Composable
fun AppTextField(
    headerText: String,
    content: String,
    maxLength: Int,
    showCounter: Boolean,
    placeholder: String,
    isError: Boolean,
    helperText: String,
    secondary: Boolean,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val onChange: (String) -> Unit = { text -> if (text.length <= maxLength) onValueChange(text) }
    val placeholderText: @Composable () -> Unit = { Text(placeholder) }
    val supporting: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth()) {
            Text(helperText, Modifier.weight(1f))
            if (showCounter) {
                Text("${content.length}/$maxLength")
            }
        }
    }
    Column(modifier.fillMaxWidth()) {
        if (headerText.isNotEmpty()) {
            Text(headerText, Modifier.padding(bottom = 8.dp))
        }
        if (secondary) {
            TextField(
                value = content,
                onValueChange = onChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = placeholderText,
                isError = isError,
                supportingText = supporting,
            )
        } else {
            OutlinedTextField(
                value = content,
                onValueChange = onChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = placeholderText,
                isError = isError,
                supportingText = supporting,
            )
        }
    }
}
