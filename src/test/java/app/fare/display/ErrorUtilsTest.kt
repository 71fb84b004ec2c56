/*
 * Checks toErrorResponse on exceptions. An UnknownHostException maps to the shared
 * NetworkFailException object. An IOException becomes an error response that keeps the exception
 * as its cause and uses its message as both title and message.
 */
package app.fare.display

import io.cyvenor.tada.rider.data.legacy.easiway.responses.NetworkFailException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.IOException
import java.net.UnknownHostException

class ErrorUtilsTest {

    @Test
    fun noHostMeansNetworkFailureAndOtherErrorsKeepTheirMessage() {
        assertSame(NetworkFailException, UnknownHostException("api").toErrorResponse())

        val cause = IOException("timeout")
        val response = cause.toErrorResponse()
        assertSame(cause, response.cause)
        assertEquals("timeout", response.title)
        assertEquals("timeout", response.message)
    }
}
