package app.ui.errordialog

/**
 * Why a ride's payment failed, as the payment error dialog explains it (titleAndBodyRes).
 */
enum class PaymentErrorType {
    AutoCancelIncorrectCvc,
    PaymentError,
    AuthorisationHoldFailed,
    DriverCancelled,
}
