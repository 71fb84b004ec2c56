package app.domain

/**
 * The outcome of a flow use case step: its data, or the error it failed with.
 */
sealed class Response<out T, out E> {

    data class Success<out T>(val data: T) : Response<T, Nothing>()

    data class Failure<out E>(val error: E) : Response<Nothing, E>()
}
