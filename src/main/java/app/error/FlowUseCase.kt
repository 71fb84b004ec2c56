package app.error

import app.domain.Response
import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import result.DataResult

/**
 * A use case whose [buildFlow] runs on [dispatcher]. [execute] starts with Loading, passes each
 * step on as Success or Error, and ends with an Error when the flow throws.
 */
abstract class FlowUseCase<in P, R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract fun buildFlow(parameters: P): Flow<Response<R, ErrorResponseModel>>

    fun execute(parameters: P): Flow<DataResult<R>> = buildFlow(parameters)
        .map { response ->
            when (response) {
                is Response.Success -> DataResult.Success(response.data)
                is Response.Failure -> DataResult.Error(response.error)
            }
        }
        .onStart { emit(DataResult.Loading) }
        .catch { e -> emit(DataResult.Error(ErrorResponseModel(cause = e, message = e.message))) }
        .flowOn(dispatcher)
}
