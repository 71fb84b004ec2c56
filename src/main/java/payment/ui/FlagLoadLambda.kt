/*
 * Selects whether a UI state has last four digits.
 */
package payment.ui

private object FlagLoadLambda {
    fun invokeWithScope(state: PaymentMethodUiState): Boolean {
        return state.hasLastFour()
    }
}
