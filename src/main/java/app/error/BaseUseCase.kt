package app.error

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case whose [doExecute] runs on [dispatcher]; [execute] turns its result or failure into a
 * [BookingOutcome], as [BaseUseCase2.executeSafely] does.
 */
abstract class BaseUseCase<in P, out R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun doExecute(params: P): R

    suspend fun execute(params: P): BookingOutcome<R> = outcomeOf(dispatcher) { doExecute(params) }
}
