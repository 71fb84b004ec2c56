package payment.ui

private object ConfirmStateLoadLambda {
    /**
     * Selects the state's icon resource id; null when it has none.
     */
    fun invokeWithScope(state: PaymentMethodUiState): Int? {
        return state.iconRes
    }
}
