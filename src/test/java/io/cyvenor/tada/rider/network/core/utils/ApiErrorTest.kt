/*
 * Checks how safeApiCall turns a failed call into an ApiException, and how getErrorResponse maps
 * throwables to error models. errorResponse builds a Retrofit error response with a JSON body.
 * apiFailure runs a throwing block through safeApiCall and returns the ApiException it raises.
 * Each test then compares the resulting errorCode, message and throwable with what went in.
 */
package io.cyvenor.tada.rider.network.core.utils

import android.app.Application
import io.cyvenor.tada.domain.architecture.exception.NetworkFailException
import io.cyvenor.tada.domain.architecture.exception.getErrorResponse
import io.cyvenor.tada.rider.core.kotlin.exception.ApiException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

/**
 * How a failed backend call reaches the app: the code and message of the error body, or the
 * failure itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiErrorTest {

    /**
     * Retrofit's Response.error accepts only status codes of 400 and above.
     */
    private fun errorResponse(status: Int, body: String): Response<Unit> =
            Response.error(status, body.toResponseBody("application/json".toMediaType()))

    private fun apiFailure(block: suspend () -> Unit): ApiException = runBlocking {
        try {
            safeApiCall(block)
            // fail throws an AssertionError, which the ApiException catch does not intercept, so a
            // block that completes normally fails the test.
            fail("expected ApiException")
            // Never reached; it makes the try branch of type Nothing, so the whole try expression
            // has type ApiException.
            throw AssertionError()
        } catch (e: ApiException) {
            e
        }
    }

    @Test
    fun httpErrorCarriesTheCodeAndMessageOfItsBody() {
        val http = HttpException(errorResponse(400, """{"code":"unsupported_region","message":"Not served here"}"""))
        val e = apiFailure { throw http }
        assertEquals("unsupported_region", e.errorCode)
        assertEquals("Not served here", e.message)
        // The original HttpException is kept as the cause, as the same instance.
        assertSame(http, e.throwable)
    }

    @Test
    fun httpErrorWithoutCodeKeepsTheMessageOnly() {
        val e = apiFailure { throw HttpException(errorResponse(500, """{"message":"Try again"}""")) }
        // With no code field in the body, errorCode stays null while the message is still read.
        assertNull(e.errorCode)
        assertEquals("Try again", e.message)
    }

    @Test
    fun otherFailuresKeepTheirMessage() {
        val io = IOException("timeout")
        val e = apiFailure { throw io }
        // A non-HTTP failure has no body to parse, so only its own message is carried.
        assertNull(e.errorCode)
        assertEquals("timeout", e.message)
        assertSame(io, e.throwable)
    }

    @Test
    fun failuresBecomeErrorModels() {
        // A lookup failure is the shared network failure; anything else keeps its message.
        assertSame(NetworkFailException, UnknownHostException("api").getErrorResponse())
        val boom = IllegalStateException("boom")
        val model = boom.getErrorResponse()
        // getErrorResponse returns a nullable model; a null result fails these assertions instead
        // of throwing.
        assertEquals("boom", model?.error)
        assertSame(boom, model?.cause)
    }
}
