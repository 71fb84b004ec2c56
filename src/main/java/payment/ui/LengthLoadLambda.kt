/*
 * Suspend function object that maps a UI state to the Int its getTitleRes returns.
 */
package payment.ui

internal class LengthLoadLambda : suspend (PaymentMethodUiState) -> Int {
    override suspend fun invoke(state: PaymentMethodUiState): Int = invokeWithScope(state)

    fun invokeWithScope(state: PaymentMethodUiState): Int {
        return state.getTitleRes()
    }
}
