package app.error

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A suspend use case as the place change and city mission use cases extend it: [execute] gives
 * the data; invoking the use case runs it on [dispatcher] and gives a [BookingOutcome], as
 * [BaseUseCase2.executeSafely] does.
 */
abstract class CoroutineFlowUseCase<in P, R>(private val dispatcher: CoroutineDispatcher) {

    abstract suspend fun execute(params: P): R

    suspend operator fun invoke(params: P): BookingOutcome<R> = outcomeOf(dispatcher) { execute(params) }
}
