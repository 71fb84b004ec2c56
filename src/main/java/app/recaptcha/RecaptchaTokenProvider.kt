/*
 * Fetches a reCAPTCHA token for the login action through Google Play services and wraps it in a
 * direct route. initialize must run first: it creates the client and stores the handle only once
 * init succeeds, and fetchToken reads that handle. Every failure path reports to analytics and
 * resumes with a route holding null instead of throwing.
 */
package app.recaptcha

import android.content.Context
import app.account2.UrlRoute
import app.analytics.AnalyticsTracker
import app.config.ApiConfig
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaClient
import com.google.android.gms.recaptcha.RecaptchaHandle
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RecaptchaTokenProvider {
    private lateinit var recaptchaClient: RecaptchaClient
    var recaptchaHandle: RecaptchaHandle? = null
        private set
    
    suspend fun fetchToken(analytics: AnalyticsTracker): UrlRoute.DirectRoute = suspendCoroutine { continuation ->
        val handle = recaptchaHandle
        // This also covers fetchToken called before initialize or while init is pending, and
        // returning here keeps the unset lateinit client from being read.
        if (handle == null) {
            analytics.trackRecaptchaFailed("gms recaptchaHandle is null")
            continuation.resume(UrlRoute.DirectRoute(null))
            return@suspendCoroutine
        }
        
        recaptchaClient.execute(handle, RecaptchaAction(RecaptchaActionType("login")))
            .addOnSuccessListener { 
                continuation.resume(UrlRoute.DirectRoute(it.tokenResult))
            }
            .addOnFailureListener {
                when(it) {
                    is ApiException -> analytics.trackRecaptchaFailed(it.message, it.statusCode)
                    else -> analytics.trackRecaptchaFailed(it.message)
                }
                continuation.resume(UrlRoute.DirectRoute(null))
            }
    }
    
    fun initialize(context: Context) {
        recaptchaClient = Recaptcha.getClient(context)
        recaptchaClient.init(ApiConfig.siteKey).addOnSuccessListener {
            recaptchaHandle = it
        }
    }
}
