/*
 * Three stateless labelled text-field composables. The internal one resolves resource ids, a hint
 * and a counter string, then hands everything to TextFieldImpl. The public overloads build
 * directly on Material3 OutlinedTextField: one has an optional label and a length counter, and the
 * other is read-only unless editable. Callers keep the text and must feed each onTextChange or
 * onValueChange result back as the new value.
 */
package app.location.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui2.TextFieldImpl
import io.cyvenor.tada.rider.R

@Composable
internal fun LabeledTextField(
    enabled: Boolean,
    label: Int? = null,
    placeholder: Int? = null,
    required: Boolean = false,
    text: String,
    leading: KeyboardOptions = KeyboardOptions.Default,
    transformation: KeyboardActions = KeyboardActions.Default,
    valid: Boolean = false,
    validHint: String? = null,
    error: Boolean? = null,
    editable: Boolean = false,
    inputLimit: Int,
    capacity: Int,
    onTextChange: (String) -> Unit
) {
    val placeholderText = if (placeholder != null) stringResource(placeholder) else ""
    val validationMessage = validHint ?: stringResource(R.string.input_validation_hint, inputLimit)
    // An explicit error flag wins. When error is null, the field shows an error whenever valid is
    // false, and false is the default.
    val isErrorState = error ?: !valid
    // Typing needs both flags, while enabled alone is also passed separately to TextFieldImpl.
    val isEnabled = editable && enabled
    // The format arguments are length, capacity and inputLimit in that order. For example, "abc"
    // with capacity 50 and inputLimit 100 passes 3, 50, 100.
    val counterText = stringResource(
        R.string.input_counter,
        text.length,
        capacity,
        inputLimit
    )
    TextFieldImpl(
        enabled = enabled,
        label = {
            if (label != null) {
                LabeledText(stringResource(label), if (!required) "(${stringResource(R.string.optional)})" else null)
            }
        },
        placeholder = placeholderText,
        text = text,
        capacity = capacity,
        editable = isEnabled,
        leading = leading,
        transformation = transformation,
        supportingText = validationMessage,
        valid = valid,
        supportingRight = counterText,
        error = isErrorState,
        onTextChange = { onTextChange(it) }
    )
}

/**
 * An editable text field with an optional label above it. With isEnableLimit the length and
 * maxLimit are shown under it; the caller decides isError from minLimit and maxLimit.
 */
@Composable
fun LabeledTextField(
    showLabel: Boolean,
    labelResId: Int,
    value: String,
    isError: Boolean,
    maxLimit: Int,
    minLimit: Int,
    isEnableLimit: Boolean,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (showLabel) {
            Text(text = stringResource(labelResId))
        }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            isError = isError,
            supportingText = if (isEnableLimit) {
                { Text(text = "${value.length}/$maxLimit") }
            } else {
                null
            },
        )
    }
}

/**
 * A labelled text field that can be typed in only when editable; the label is always shown.
 */
@Composable
fun LabeledTextField(
    editable: Boolean,
    labelRes: Int,
    value: String,
    maxLimit: Int,
    minLimit: Int,
    onValueChange: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(labelRes))
        // readOnly blocks typing when editable is false, but the text stays selectable.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            readOnly = !editable,
        )
    }
}
