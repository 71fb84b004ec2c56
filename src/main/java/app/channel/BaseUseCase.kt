/*
 * Runs a subclass's suspend work on the given dispatcher and reports the outcome as a Resource, so
 * callers get Success or Error instead of exceptions. Subclasses implement only execute; callers
 * go through invoke or executeSafely.
 */
package app.channel

import app.error.errorBodyResponse
import app.fare.display.logError
import app.fare.display.toErrorResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import resource.Resource
import retrofit2.HttpException

public abstract class BaseUseCase<in P, R>(
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * [execute]를 dispatcher에서 실행하고 결과나 오류를 [Resource]로 감싸 반환한다.
     */
    suspend fun executeSafely(input: P): Resource<R> {
        return try {
            withContext(dispatcher) {
                Resource.Success(execute(input))
            }
        } catch (e: HttpException) {
            logError(e)
            // The parsed server error body is preferred; the exception's own conversion is used
            // only when that parse yields null.
            val errorResponseModel = e.errorBodyResponse() ?: e.toErrorResponse()
            Resource.Error(errorResponseModel)
        } catch (e: NestedUseCaseException) {
            // A nested use case's error is passed on unchanged and is not logged here.
            Resource.Error(e.error)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logError(e)
            Resource.Error(e.toErrorResponse())
        }
    }

    abstract suspend fun execute(input: P): R

    suspend operator fun invoke(input: P): Resource<R> = executeSafely(input)
}
