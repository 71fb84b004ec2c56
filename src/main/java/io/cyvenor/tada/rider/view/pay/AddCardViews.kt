package io.cyvenor.tada.rider.view.pay

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import app.dialog2.ConfirmationDialog2
import extensions.hideKeyboard
import extensions.requestFocusAndShowSoftKeyboard
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.AddCardEditText
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton
import util.showMessageRes

// The helpers the add-card screen calls on its views and on itself.

/** A card field's check text: the field shows the text of a failed check and clears it otherwise. */
class FieldErrorText(private val input: AddCardEditText) {
    @StringRes
    var text: Int? = null
        set(value) {
            if (value == null) input.resetInput() else input.setError(value)
            field = value
        }
}

/** The text box inside a card field. */
val AddCardEditText.inputView: EditText get() = findViewById<EditText>(R.id.editText)!!

fun AddCardEditText.setOnClearListener(callback: () -> Unit) = setOnClearClicked(callback)

fun AddCardEditText.setText(value: String) {
    text = value
}

fun AddCardEditText.setIconVisible(visible: Boolean) {
    iconVisible = visible
}

fun AddCardEditText.setIconRes(res: Int) {
    iconRes = res
}

fun AddCardEditText.clearError() = resetInput()

/** The security code's length: one filter, replacing any earlier ones. */
fun EditText.setCustomMaxLength(length: Int) {
    filters = arrayOf(InputFilter.LengthFilter(length))
}

fun View.showSoftKeyboard(show: Boolean) {
    if (show) {
        val editText = (this as? EditText) ?: (findFocus() as? EditText) ?: return
        requestFocusAndShowSoftKeyboard(context, editText)
    } else {
        hideKeyboard()
    }
}

/** A button that is busy takes no clicks. */
fun MvlPrimaryButton.setLoading(loading: Boolean) {
    isClickable = !loading
}

/** The confirmation dialog with a cancel button, or with OK only when [useCancel] is false. */
fun ConfirmationDialog2(
    context: Context,
    title: String?,
    message: String?,
    cancelListener: () -> Unit,
    confirmListener: () -> Unit,
    useCancel: Boolean,
) = ConfirmationDialog2(context, title, message, cancelListener, confirmListener, onlyOk = !useCancel)

fun AddCardActivity.asString(@StringRes res: Int): String = getString(res)

/** The field checks of the form and the gateway's description under it. */
fun AddCardActivity.renderView(state: CardPaymentUiState) {
    val validation = state.validation
    binding.cardNumberField.setValidation(validation.cardNumber)
    binding.cvcField.setValidation(validation.expirationDate)
    binding.nameField.setValidation(validation.expirationDate)
    binding.expiryField.setValidation(validation.cvc)
    binding.hintText.text = state.description
}

private fun AddCardEditText.setValidation(check: FieldValidation) {
    FieldErrorText(this).text = check.errorMessage
}

/** A failure the server gave (a card marked as fraud) under the form. */
fun AddCardActivity.showErrorText(message: String) {
    binding.errorText.text = message
    binding.errorText.visibility = View.VISIBLE
}

/** The typed expiry date was refused: say so and have it typed again. */
fun AddCardActivity.askExpireDateAgain() {
    showMessageRes(this, ExpiryDateValidity.InValid().stringRes)
    binding.cvcField.inputView.text.clear()
    binding.nameField.inputView.text.clear()
    binding.cvcField.requestFocus()
}
