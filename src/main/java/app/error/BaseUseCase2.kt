package app.error

import app.fare.display.toErrorResponse
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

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
    suspend fun executeSafely(params: P): BookingOutcome<R> = try {
        BookingOutcome.Success(withContext(dispatcher) { execute(params) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        BookingOutcome.BookingFailure(e.errorBodyResponse() ?: e.toErrorResponse())
    } catch (e: Exception) {
        BookingOutcome.BookingFailure(e.toErrorResponse())
    }

    private fun HttpException.errorBodyResponse(): ErrorResponseModel? =
        runCatching { errorBodyGson.fromJson(response()?.errorBody()?.string(), ErrorResponseModel::class.java) }.getOrNull()

    private companion object {
        /** The body never carries the local cause, so Throwable fields are left to the code. */
        val errorBodyGson = GsonBuilder().addDeserializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes) = false
            override fun shouldSkipClass(clazz: Class<*>) = Throwable::class.java.isAssignableFrom(clazz)
        }).create()
    }
}
