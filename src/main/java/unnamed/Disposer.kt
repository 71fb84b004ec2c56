package unnamed

/**
 * Marks a value that a function takes but does not use further.
 */
object Disposer {
    /** The value is dropped; nothing is done with it. */
    fun dispose(value: Any?) = Unit

    /** Throws NullPointerException when the value is null, as a non-null parameter must not be. */
    fun check(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
