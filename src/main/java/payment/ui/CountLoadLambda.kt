/*
 * Suspend function object that maps a UI state to whether its last four digits should be shown;
 * invoke delegates to invokeWithScope.
 */
package payment.ui

internal class CountLoadLambda : suspend (PaymentMethodUiState) -> Boolean {
    override suspend fun invoke(state: PaymentMethodUiState): Boolean = invokeWithScope(state)

    fun invokeWithScope(state: PaymentMethodUiState): Boolean {
        return state.shouldShowLastFour()
    }
}
