package app.ride2

/**
 * 결제 결과를 나타내는 sealed class
 *
 */
sealed class CheckoutResult {
    /**
     * These objects carry no data, so each outcome is one shared instance.
     */
    object Success : CheckoutResult()
    object Failure : CheckoutResult()
    object Pending : CheckoutResult()
}
