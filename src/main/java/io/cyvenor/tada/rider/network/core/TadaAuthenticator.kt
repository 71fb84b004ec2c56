/*
 * Answers HTTP auth challenges for OkHttp by retrying with a bearer token or, failing that,
 * signing the user out. authenticate first gives up after too many chained retries, then either
 * reuses a token another thread already stored or calls refreshToken, which exchanges the saved
 * refresh token synchronously and stores the new pair. goToLogin clears stored preferences except
 * device settings, logs out of Facebook and Google, and notifies the login handler.
 */
package io.cyvenor.tada.rider.network.core

import android.content.Context
import com.auth0.android.jwt.JWT
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.network.core.utils.getMobileServiceId
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import logging.Logger
import app.preferences.PreferenceStorage
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.joda.time.DateTime

internal class TadaAuthenticator(
    private val context: Context,
    private val preference: PreferenceStorage,
    private val loginEventHandler: LoginEventHandler,
    private val basicApi: TadaBasicApi
): Authenticator {

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"

        /**
         * Shared by all instances through the companion; set to the wall-clock time in
         * milliseconds of the last successful refresh.
         */
        private var lastTokenUpdated = 0L
    }

    private val googleSignInClient: GoogleSignInClient by lazy {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(context.getString(R.string.google_auth_id))
            .build()
        GoogleSignIn.getClient(context, googleSignInOptions)
    }

    private fun goToLogin() {
        preference.clearKeepingDeviceSettings()
        LoginManager.getInstance().logOut()
        googleSignInClient.signOut()
        loginEventHandler.authHasBeenInvalid()
    }

    private fun isExpired(token: String): Boolean {
        // Zero leeway: a token counts as expired as soon as its expiry time is reached.
        return JWT(token).isExpired(0)
    }

    private fun redirectCount(response: Response): Int {
        var count = 0;
        var rsp: Response? = response;
        // Counts earlier responses in the chain; OkHttp links each retry to the response that
        // triggered it, so a 401 after four earlier attempts gives 4.
        while (rsp?.priorResponse != null) {
            rsp = rsp?.priorResponse;
            count++;
        }
        return count;
    }

    private fun refreshToken(): Boolean {
        return synchronized(this) {
            if (DateTime().plusDays(7).isBefore(TadaAuthenticator.lastTokenUpdated)) {
                return@synchronized true
            } else {
                // Without a usable refresh token no call is made and authenticate falls back to
                // goToLogin.
                val refreshToken = preference.refreshToken ?: return@synchronized false
                if (refreshToken.isEmpty() || isExpired(refreshToken)) return@synchronized false

                val OAuthParam = OAuthParam(
                    GrantType.REFRESH_TOKEN.value,
                    refreshToken,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    context.getMobileServiceId()
                )
                val tokenModel = try{
                    // Runs synchronously on the calling OkHttp thread; a thrown failure or a
                    // non-success reply (null body) gives null, which counts as a failed refresh.
                    basicApi.refreshToken(OAuthParam).execute().body()
                } catch (e: Exception){
                    Logger.d(e)
                    null
                }catch (e: Error) {
                    Logger.d(e)
                    null
                }

                if (tokenModel != null) {
                    TadaAuthenticator.lastTokenUpdated = System.currentTimeMillis()

                    // A new access token was successfully received
                    preference.accessToken = tokenModel.access_token
                    preference.refreshToken = tokenModel.refresh_token

                    return@synchronized true
                }

                return@synchronized false
            }
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Example: 4 prior responses exceed 3, so the user is logged out and returning null stops
        // OkHttp from retrying again.
        if(redirectCount(response) > 3){
            goToLogin()
            return null
        }

        // A request sent with an older access token than the stored one is retried with the
        // stored token instead of refreshing again.
        val requestAuth = response.request.header(AUTHORIZATION_HEADER)
        // Holding the lock makes a concurrent challenge wait until the first refresh has saved the
        // new token; a request without an Authorization header always goes to refreshToken.
        val refreshed = synchronized(this) {
            (requestAuth != null && requestAuth != "Bearer ${preference.accessToken}") || refreshToken()
        }
        return if (refreshed){
            response.request.newBuilder().header(AUTHORIZATION_HEADER, "Bearer ${preference.accessToken}").build()
        } else {
            goToLogin()
            null
        }
    }
}
