package event

/**
 * A value handed through LiveData or an Rx stream, which may be null (Rx takes no null items).
 */
class ValueEvent<out T>(private val value: T) {

    fun get(): T = value
}
