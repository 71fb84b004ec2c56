package form.validation

/**
 * State of a single field
 */
data class FieldState(
    val value: Any?,
    val validation: FieldValidation
)
