package payment.ui

private object LengthLoadLambda {
    fun invokeWithScope(state: PaymentMethodUiState): Int {
        // Selects getTitleRes() as a non-null Int, unlike the nullable icon id.
        return state.getTitleRes()
    }
}
