package app.place

/**
 * Where the place change submit stands: idle (READY), in flight, done, or failed with the
 * server's message, if any.
 */
sealed class SubmitState {
    object Idle : SubmitState()
    object Submitting : SubmitState()
    object Success : SubmitState()
    class Error(val message: String?) : SubmitState()

    typealias Failure = Error

    companion object {
        val READY: SubmitState = Idle
    }
}
