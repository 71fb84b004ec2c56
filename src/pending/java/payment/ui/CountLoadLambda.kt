package payment.ui

private object CountLoadLambda {
    fun invokeWithScope(state: PaymentMethodUiState): Boolean {
        // Selects shouldShowLastFour(), which is separate from the hasLastFour() used by
        // FlagLoadLambda.
        return state.shouldShowLastFour()
    }
}
