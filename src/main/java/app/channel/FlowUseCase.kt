/*
 * Base for use cases that return a Flow of Resource: subclasses supply createFlow, and execute
 * adds error handling and the dispatcher.
 */
package app.channel

import app.fare.display.toErrorResponse
import app.resource2.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in P, R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract fun createFlow(params: P): Flow<Resource<R>>

    fun execute(params: P): Flow<Resource<R>> = createFlow(params)
        .catch { exception -> emit(Resource.ErrorState(Exception(exception).toErrorResponse())) }
        .flowOn(dispatcher)
}
