package payment.ui

internal object CardNumberLoadLambda {
    /**
     * Selects the state's displayName as a non-null string, empty when it has none.
     */
    fun invokeWithScope(state: PaymentMethodUiState): String {
        return state.displayName.orEmpty()
    }
}
