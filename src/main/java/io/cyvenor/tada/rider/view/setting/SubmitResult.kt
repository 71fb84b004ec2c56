package io.cyvenor.tada.rider.view.setting

/**
 * Loading and Done are singletons, and an Error always has a message.
 */
sealed class SubmitResult {
    object Loading : SubmitResult()
    object Done : SubmitResult()
    data class Error(val message: String) : SubmitResult()

    // The same results under the names the user settings model sends them by: a mail the server
    // reports as sent is Done, one it reports as not sent is Loading.
    typealias Success = Done
    typealias Failure = Loading
}
