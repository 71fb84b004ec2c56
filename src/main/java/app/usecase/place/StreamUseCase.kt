package app.usecase.place

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A use case whose [execute] builds a flow; invoking it collects that flow on [dispatcher].
 */
abstract class StreamUseCase<in P, R>(private val dispatcher: CoroutineDispatcher) {

    abstract fun execute(parameters: P): Flow<R>

    operator fun invoke(parameters: P): Flow<R> = execute(parameters).flowOn(dispatcher)
}
