package app.livedata

/**
 * A value sent once through LiveData: the first getContentIfNotHandled() hands the content out and
 * marks it handled, later calls return null; peekContent() reads it without handling it.
 */
open class ActionEvent<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
