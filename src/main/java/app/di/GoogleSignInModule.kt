/*
 * Builds a Google Sign-In client for the default sign-in flow. It requests the user's email and an
 * ID token for the web client ID stored in the app's string resources.
 */
package app.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.cyvenor.tada.rider.R

object GoogleSignInModule {

    fun provideGoogleSignInClient(context: Context): GoogleSignInClient {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .build()
        return GoogleSignIn.getClient(context, googleSignInOptions)
    }
}
