package payment.ui

private object CardNumberLoadLambda {
    /**
     * Selects getDisplayName() from the state as a non-null string.
     */
    fun invokeWithScope(state: PaymentMethodUiState): String {
        return state.getDisplayName()
    }
}
