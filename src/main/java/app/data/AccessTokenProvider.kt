/*
 * Returns the access token read fresh from preference storage on each call, possibly null.
 */
package app.data

import app.auth.AccessTokenSource
import app.preferences.PreferenceStorage

internal class AccessTokenProvider(
        private val tadaPreference: PreferenceStorage
): AccessTokenSource {

    override fun getAccessToken(): String? = tadaPreference.accessToken
}
