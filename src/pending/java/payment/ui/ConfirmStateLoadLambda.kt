package payment.ui

private object ConfirmStateLoadLambda {
    /**
     * Selects the state's icon resource id; null when getIconRes gives none.
     */
    fun invokeWithScope(state: PaymentMethodUiState): Int? {
        return state.getIconRes()
    }
}
