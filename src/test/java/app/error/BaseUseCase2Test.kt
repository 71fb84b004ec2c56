/*
 * Checks BaseUseCase2.executeSafely, which wraps what execute returns or throws in a
 * BookingOutcome. A value becomes Success, and a thrown exception becomes BookingFailure carrying
 * an error model. An HTTP error takes its code and message from the JSON body. A
 * CancellationException is rethrown rather than wrapped.
 */
package app.error

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class BaseUseCase2Test {

    private class Echo(private val failure: Exception? = null) : BaseUseCase2<String, Int>(Dispatchers.Unconfined) {
        override suspend fun execute(params: String): Int {
            failure?.let { throw it }
            return params.length
        }
    }

    @Test
    fun resultsAndFailuresBecomeOutcomes() = runBlocking {
        assertEquals(BookingOutcome.Success(4), Echo().executeSafely("ride"))

        val plain = Echo(IllegalStateException("no route")).executeSafely("ride")
        // A plain exception's message is carried into the error.
        assertEquals("no route", (plain as BookingOutcome.BookingFailure).error?.message)

        val body = """{"code":"E401","message":"Account blocked"}""".toResponseBody("application/json".toMediaType())
        // The body's code E401 is kept although the status is 403: the error follows the body, not
        // the status.
        val http = Echo(HttpException(Response.error<Any>(403, body))).executeSafely("ride")
        val error = (http as BookingOutcome.BookingFailure).error
        assertEquals("Account blocked", error?.message)
        assertEquals("E401", error?.code)
    }

    /**
     * Passes only if the CancellationException escapes executeSafely and runBlocking.
     */
    @Test(expected = CancellationException::class)
    fun cancellationIsNotTurnedIntoAFailure() {
        runBlocking { Echo(CancellationException("left the screen")).executeSafely("ride") }
    }
}
