/*
 * Base for paged-data use cases: subclasses build the paging flow in doRequest, and callSafely
 * returns failures as an ErrorState instead of throwing.
 */
package app.channel

import app.fare.display.toErrorResponse
import app.fare.display.parseErrorResponse
import androidx.paging.PagingData
import app.resource2.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import app.logging.Logger

abstract class SafeCallUseCase<in P, R : Any>(private val dispatcher: CoroutineDispatcher) {
    protected abstract suspend fun doRequest(params: P): Flow<PagingData<R>>

    suspend fun callSafely(params: P): Resource<Flow<PagingData<R>>> =
        try {
            // Only exceptions thrown while doRequest builds the flow are caught; errors raised
            // later while collecting it are not.
            withContext(dispatcher) {
                Resource.SuccessState(doRequest(params).flowOn(dispatcher))
            }
        } catch (exception: HttpException) {
            Logger.d(exception)
            // Prefers the parsed server error body, falling back to converting the exception when
            // there is no body or parsing yields null.
            val errorResponse = exception.response()?.errorBody()?.parseErrorResponse() ?: exception.toErrorResponse()
            Resource.ErrorState(errorResponse)
        } catch (exception: Exception) {
            Logger.d(exception)
            Resource.ErrorState(exception.toErrorResponse())
        }
}
