/*
 * Turns any failure of a suspending call into an ApiException, taking code and message from a JSON
 * error body when there is one, while coroutine cancellation is rethrown unchanged so it still
 * propagates.
 */
package io.cyvenor.tada.rider.network.core.utils

import io.cyvenor.tada.rider.core.kotlin.exception.ApiException
import org.json.JSONObject
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> safeApiCall(block: suspend () -> T): T = try {
    block()
} catch (e: Exception) {
    if (e is CancellationException) throw e
    if (e is HttpException) {
        // Without a response or an error body, the original HttpException escapes unwrapped.
        val response = e.response() ?: throw e
        val errorBody = response.errorBody() ?: throw e
        val jsonObj = try { JSONObject(errorBody.string()) } catch (ex: Exception) { throw ApiException(null, e.message, e) }

        var code: String? = null
        var message: String? = null
        // A missing key makes the lookup throw, and that is swallowed, so the value stays null.
        try { code = jsonObj["code"].toString() } catch (e: Exception) {}
        try { message = jsonObj["message"].toString() } catch (e: Exception) {}

        if (jsonObj.has("logins")) {
            jsonObj["logins"]
        }

        throw ApiException(code, message, e)
    } else {
        throw ApiException(null, e.message, e)
    }
}
