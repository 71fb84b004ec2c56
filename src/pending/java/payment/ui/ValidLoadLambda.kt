package payment.ui

private object ValidLoadLambda {
    fun invokeWithScope(state: PaymentMethodUiState): Boolean {
        // Selects isSettingsDeletable() from the state as the emitted Boolean.
        return state.isSettingsDeletable()
    }
}
