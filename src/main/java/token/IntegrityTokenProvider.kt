/*
 * Requests a Play Integrity token for a caller-supplied nonce, reports it through optional
 * listeners, and maps failures into PushResult values. configure must receive
 * GoogleAttestSafetyParams. The token request then runs asynchronously: the token string goes to
 * the success and complete listeners, and the exception goes to the error listener. toFailure
 * sorts exceptions by their status code.
 */
package token

import android.content.Context
import google.GoogleAttestSafetyParams
import app.push.AttestParams
import app.callback.CompleteListener
import app.callback.ErrorListener
import app.push.ProviderSetup
import app.push.PushResult
import app.callback.SuccessListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse

class IntegrityTokenProvider : ProviderSetup {

    override fun configure(
        context: Context,
        params: AttestParams,
        successListener: SuccessListener?,
        errorListener: ErrorListener?,
        completeListener: CompleteListener?
    ) {

        // Any other AttestParams type is rejected before a request is made. Past this check,
        // params is smart-cast, which gives access to nonce.
        if (params !is GoogleAttestSafetyParams) {
            throw IllegalArgumentException("Appropriate parameters are required!")
        }

        val manager = IntegrityManagerFactory.create(context)
        val request = IntegrityTokenRequest.builder()
            .setNonce(params.nonce)
            .build()

        manager.requestIntegrityToken(request)
            .addOnSuccessListener { response ->
                handleSuccess(successListener, response)
            }
            .addOnFailureListener { e ->
                handleFailure(errorListener, e)
            }
            .addOnCompleteListener {
                // Sends the token on success and null otherwise.
                handleTokenResponse(completeListener, it)
            }
    }

    private fun handleSuccess(listener: SuccessListener?, response: IntegrityTokenResponse) {
        listener?.onSuccess(response.token())
    }

    private fun handleFailure(listener: ErrorListener?, e: Exception) {
        listener?.onFailure(e)
    }

    private fun handleTokenResponse(listener: CompleteListener?, task: Task<IntegrityTokenResponse>) {
        listener?.onComplete(if (task.isSuccessful) task.result.token() else null)
    }

    override fun toFailure(exception: Exception): PushResult {
        // Exceptions that are not ApiException carry no status code and map to NoResult.
        return when (val e = exception as? ApiException) {
            null -> PushResult.NoResult

            else -> {
                val statusCode = e.statusCode

                // For example, status 7 yields FailureResult with error "7", while status 10
                // yields ErrorResult with error "10"; both keep the code as text.
                when (statusCode) {
                    // CommonStatusCodes NETWORK_ERROR, INTERNAL_ERROR, TIMEOUT
                    7, 8, 15 -> PushResult.FailureResult(error = statusCode.toString())

                    else -> PushResult.ErrorResult(error = statusCode.toString())
                }

            }
        }
    }
}
