/*
 * Result types whose message is empty for NoResult and carries the given error text otherwise.
 */
package app.push

sealed class PushResult(val message: String) {

    object NoResult : PushResult("")

    class FailureResult(error: String) : PushResult(error)

    class ErrorResult(error: String) : PushResult(error)
}
