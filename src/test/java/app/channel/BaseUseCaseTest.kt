/*
 * Checks how BaseUseCase.executeSafely turns what execute returns or throws into a Resource. A
 * returned value becomes Resource.Success. A failure becomes Resource.DataResultError, whose error
 * comes from the server body, the nested error model, the network-failure object or the
 * exception's message. Echo returns the input length or throws the failure it was built with. The
 * last test shows that when the calling coroutine is cancelled, executeSafely lets the
 * cancellation through instead of giving an error result.
 */
package app.channel

import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NetworkFailException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseUseCaseTest {

    /**
     * Throws the given failure when one is set, else returns input.length, so "ride" gives 4.
     */
    private class Echo(private val failure: Exception? = null) : BaseUseCase<String, Int>(Dispatchers.Unconfined) {
        override suspend fun execute(input: String): Int {
            failure?.let { throw it }
            return input.length
        }
    }

    /**
     * Casts to Resource.DataResultError before reading error, so a test fails with a
     * ClassCastException if executeSafely returned Success instead.
     */
    private fun Resource<Int>.error() = (this as Resource.DataResultError).error

    @Test
    fun successCarriesTheData() = runBlocking {
        assertEquals(Resource.Success(4), Echo().executeSafely("ride"))
    }

    @Test
    fun httpErrorsTakeTheServerBodyElseTheException() = runBlocking {
        // A 409 whose JSON body has code and message: the error model takes both from the body.
        val body = """{"code":"E409","message":"Ride already cancelled"}""".toResponseBody("application/json".toMediaType())
        val fromBody = Echo(HttpException(Response.error<Any>(409, body))).executeSafely("ride").error()
        assertEquals("Ride already cancelled", fromBody?.message)
        assertEquals("E409", fromBody?.code)

        val unreadable = "<html>bad gateway</html>".toResponseBody("text/html".toMediaType())
        // An HTML body cannot be read as the error model, so the message falls back to the
        // HttpException's own text, which for Response.error(502, ...) is "HTTP 502
        // Response.error()".
        val fromException = Echo(HttpException(Response.error<Any>(502, unreadable))).executeSafely("ride").error()
        assertEquals("HTTP 502 Response.error()", fromException?.message)
    }

    @Test
    fun otherFailuresBecomeErrorResponses() = runBlocking {
        val nested = ErrorResponseModel(code = "NO_DRIVER", message = "No driver found")
        // assertSame shows the nested exception's model is handed back as the very same object.
        assertSame(nested, Echo(NestedUseCaseException(nested)).executeSafely("ride").error())

        // A missing host maps to the shared NetworkFailException object rather than to a new
        // error.
        assertSame(NetworkFailException, Echo(UnknownHostException("api")).executeSafely("ride").error())

        // Any other exception keeps its message in the error.
        assertEquals("no route", Echo(IllegalStateException("no route")).executeSafely("ride").error()?.message)
    }

    @Test
    fun aCancelledCallerStopsInsteadOfCarryingOnWithAnError() = runBlocking {
        // Completed from inside execute, so the caller is known to be suspended in executeSafely
        // before it is cancelled; without it, cancelAndJoin could cancel before execute runs and
        // the test would pass for the wrong reason.
        val started = CompletableDeferred<Unit>()
        val slow = object : BaseUseCase<String, Int>(Dispatchers.Unconfined) {
            override suspend fun execute(input: String): Int {
                started.complete(Unit)
                awaitCancellation()
            }
        }
        var carriedOnWith: Resource<Int>? = null
        val caller = launch { carriedOnWith = slow.executeSafely("ride") }
        started.await()

        // Cancels the caller while execute waits in awaitCancellation, then waits for it to
        // finish.
        caller.cancelAndJoin()
        // If executeSafely had caught the cancellation and returned an error, the assignment would
        // have run; null shows it did not.
        assertNull(carriedOnWith)
    }
}
