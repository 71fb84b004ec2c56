package app.fare.display

import logging.Logger
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

/** Serializes this request into a human-readable string for debug output; a body that fails to read is logged and left empty. */
fun Request.dumpRequest(): String {
    // A missing request body leaves the buffer empty, so BODY prints as an empty string.
    val body = try {
        val buffer = Buffer()
        this.body?.writeTo(buffer)
        buffer.readString(Charsets.UTF_8)
    } catch (e: Exception) {
        Logger.d(e)
        ""
    }
    return "URL:$url\n" +
        "METHOD:$method\n" +
        "HEADERS:$headers\n" +
        "BODY:$body"
}

/** Serializes this response into a human-readable string for debug output; a body that fails to read is logged and left empty. */
fun Response.dumpResponse(): String {
    val body = try {
        // peekBody copies the body without consuming it, so the caller can still read the
        // response. Long.MAX_VALUE buffers the whole body in memory.
        val responseBody = peekBody(Long.MAX_VALUE)
        if (header("Content-Encoding")?.contains("gzip") == true) {
            val buffer = Buffer()
            // Gzip bodies are inflated before decoding, so the dump shows text.
            buffer.writeAll(GzipSource(responseBody.source()))
            buffer.readString(Charsets.UTF_8)
        } else {
            responseBody.string()
        }
    } catch (e: Exception) {
        Logger.d(e)
        ""
    }
    return "CODE:$code\n" +
        "HEADERS:$headers\n" +
        "BODY:$body"
}
