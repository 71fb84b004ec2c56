/*
 * Validation outcome: Valid, or Invalid with an error code and a recoverable flag (default false).
 */
package form.validation

/**
 * Field state after validation
 */
sealed class FieldValidation {
    object Valid : FieldValidation()
    class Invalid(
        val errorCode: Int,
        val recoverable: Boolean = false
    ) : FieldValidation()

    fun isValid(): Boolean = this is Valid
}
