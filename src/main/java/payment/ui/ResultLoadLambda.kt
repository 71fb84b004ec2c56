/*
 * Selects a UI state's toast message, which may be null.
 */
package payment.ui

private object ResultLoadLambda {
    fun invokeWithScope(state: PaymentMethodUiState): String? {
        return state.toastMessage
    }
}
