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
 * Runs [block] on [dispatcher]: Success with its result, or BookingFailure, for an HTTP error with
 * the server's error body, else with the exception as an error response. Cancellation is passed on.
 */
internal suspend fun <R> outcomeOf(dispatcher: CoroutineDispatcher, block: suspend () -> R): BookingOutcome<R> = try {
    BookingOutcome.Success(withContext(dispatcher) { block() })
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    BookingOutcome.BookingFailure(e.errorBodyResponse() ?: e.toErrorResponse())
} catch (e: Exception) {
    BookingOutcome.BookingFailure(e.toErrorResponse())
}

/** The body never carries the local cause, so Throwable fields are left to the code. */
private val errorBodyGson = GsonBuilder().addDeserializationExclusionStrategy(object : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes) = false
    override fun shouldSkipClass(clazz: Class<*>) = Throwable::class.java.isAssignableFrom(clazz)
}).create()

internal fun HttpException.errorBodyResponse(): ErrorResponseModel? =
    runCatching { errorBodyGson.fromJson(response()?.errorBody()?.string(), ErrorResponseModel::class.java) }.getOrNull()
