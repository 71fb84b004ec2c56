package app.location.ui

import A.A_2
import A.y_2
import androidx.compose.runtime.Composable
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
    leading: A_2 = A_2.e.a(),
    transformation: y_2 = y_2.g.a(),
    valid: Boolean = false,
    validHint: String? = null,
    error: Boolean? = null,
    editable: Boolean = false,
    inputLimit: Int,
    capacity: Int,
    onTextChange: (String) -> Unit
) {
    // Without a placeholder resource, an empty string is passed.
    val placeholderText = if (placeholder != null) stringResource(placeholder) else ""
    // A validHint from the caller replaces the default message built from inputLimit.
    val validationMessage = validHint ?: stringResource(R.string.input_validation_hint, inputLimit)
    // An explicit error overrides validity; with error null, the field shows an error whenever
    // valid is false, which is the default.
    val isErrorState = error ?: !valid
    // Typing needs both flags; enabled alone goes only to TextFieldImpl's enabled parameter.
    val isEnabled = editable && enabled
    // Format arguments go in this order: text.length, capacity, inputLimit.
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
                LabeledText(stringResource(label), if (required) "(${stringResource(R.string.optional)})" else null)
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
