/*
 * Suspend function object that maps a UI state to its isSettingsDeletable result.
 */
package payment.ui

internal class ValidLoadLambda : suspend (PaymentMethodUiState) -> Boolean {
    override suspend fun invoke(state: PaymentMethodUiState): Boolean = invokeWithScope(state)

    fun invokeWithScope(state: PaymentMethodUiState): Boolean {
        return state.isSettingsDeletable()
    }
}
