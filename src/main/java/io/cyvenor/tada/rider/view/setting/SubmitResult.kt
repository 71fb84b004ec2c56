package io.cyvenor.tada.rider.view.setting

/**
 * Loading and Done are singletons, and an Error always has a message.
 */
sealed class SubmitResult {
    object Loading : SubmitResult()
    object Done : SubmitResult()
    data class Error(val message: String) : SubmitResult()
}
