/*
 * Three error view states: a payment error type, a ride option to retry, or a string resource
 * message.
 */
package app.ui.errordialog

import androidx.annotation.StringRes
import app.dialog2.RideOption2 as RideOption

//-------- VIEW STATE ----------//
sealed interface ErrorState {
    data class Failed(val type: PaymentErrorType) : ErrorState
    data class Retry(val type: RideOption) : ErrorState
    data class Message(@StringRes val messageRes: Int) : ErrorState
}
