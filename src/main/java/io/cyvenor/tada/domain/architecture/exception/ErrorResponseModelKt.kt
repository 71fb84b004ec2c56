/*
 * Turns failures into ErrorResponseModel values: a thrown exception is wrapped with its messages,
 * and a Retrofit error response has its body parsed as JSON with Gson. Unknown-host failures map
 * to NetworkFailException.
 */
@file:JvmName("ErrorResponseModelKt")

package io.cyvenor.tada.domain.architecture.exception

import retrofit2.Response
import com.google.gson.Gson
import java.net.UnknownHostException

fun Throwable.getErrorResponse(): ErrorResponseModel? {
    return when (this is UnknownHostException) {
        true -> NetworkFailException
        else -> ErrorResponseModel(cause = this, error = message, message = localizedMessage)
    }
}

fun <T : Any> Response<T>.getErrorResponse(): ErrorResponseModel? {
    return try {
        // A missing body or unparsable JSON gives null, and parse exceptions are printed and
        // swallowed. Reading the body with string() consumes it.
        Gson().fromJson(errorBody()?.string(), ErrorResponseModel::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
