package app.channel

import app.fare.display.convert
import app.fare.display.parseHttpErrorResponse
import app.log.log
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

public abstract class BaseUseCase(
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * [execute]를 dispatcher에서 실행하고 결과나 오류를 [Resource]로 감싸 반환한다.
     */
    suspend fun executeSafely(input: Any?): Resource<Any?> {
        return try {
            withContext(dispatcher) {
                Resource.Success(execute(input))
            }
        } catch (e: HttpException) {
            log(e)
            // Prefer the server's error body, and fall back to converting the exception when there
            // is no response or parsing gives null.
            val errorResponseModel = e.response()?.parseHttpErrorResponse() ?: e.convert()
            Resource.Error(errorResponseModel)
        } catch (e: NestedUseCaseException) {
            // A nested use case already built its error, so it is passed through as is, without
            // logging.
            Resource.Error(e.error)
        } catch (e: Exception) {
            log(e)
            Resource.Error(e.convert())
        }
    }

    protected abstract suspend fun execute(input: Any?): Any?
}
