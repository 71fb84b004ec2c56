package app.error

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case whose [execute] runs on [dispatcher]; [executeSafely] turns its result or failure
 * into a [BookingOutcome].
 */
abstract class BaseUseCase2<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun execute(params: P): R

    /**
     * Success with the data, or BookingFailure: for an HTTP error the server's error body, else
     * the exception as an error response. Cancellation is passed on.
     */
    suspend fun executeSafely(params: P): BookingOutcome<R> = outcomeOf(dispatcher) { execute(params) }

    suspend operator fun invoke(params: P): BookingOutcome<R> = executeSafely(params)
}
