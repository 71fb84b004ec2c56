/*
 * Lets a rider whose number is linked to a Google account log in with that account. The Google
 * button opens Google's sign-in screen, and the ID token from its result goes to LoginViewModel2
 * as an OAuth login. A successful login closes the task's activities and opens the main screen,
 * while an error is shown as a message. The other-number button simply finishes, returning to the
 * screen below.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.fare.display.getBlockingString
import app.login.LoginViewModel2
import app.navigation.RideOptionsIntentProvider
import resource.Resource
import app.util.showMessage
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import javax.inject.Inject

/**
 * Opened when the number being logged in is already linked to a Google account: the rider logs in
 * with that account, or goes back to enter another number.
 */
class LoginLinkedAccountActivity : LoginLinkedAccountActivityBase() {

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    private val viewModel: LoginViewModel2 by viewModels()

    /**
     * The unsynchronized lazy is enough because only the main thread reads it; the first read, in
     * onCreate, inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { LinkedAccountBinding.inflate(layoutInflater, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra fills the message with an empty string rather than the text null.
        binding.messageText.text = getString(R.string.linked_account_message, intent.getStringExtra(EXTRA_LOGIN) ?: "")
        binding.googleButton.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(googleSignInClient.signInIntent, REQUEST_GOOGLE_SIGN_IN)
        }
        binding.otherNumberButton.setOnClickListener { finish() }
        viewModel.getLoginResultsLiveData().observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    // finishAffinity closes this activity and the ones below it in the task before
                    // the main screen starts, so back cannot return to login.
                    finishAffinity()
                    startActivity(mainNavigator.createFilteredIntent(false, false))
                }
                is Resource.Error -> showMessage(result.error?.message)
                else -> Unit
            }
        }
    }

    @Deprecated("Google sign-in still reports through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_GOOGLE_SIGN_IN) return
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // shows that as a message; a null ID token is still passed on as it is.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            viewModel.loginWithOAuth(
                OAuthParam(grant_type = GrantType.GOOGLE.value, idtoken = account?.idToken, imei = getBlockingString())
            )
        } catch (e: ApiException) {
            showMessage(e.message)
        }
    }

    companion object {
        private const val EXTRA_LOGIN = "_LoginLinkedAccount/EXTRA_LOGIN"
        private const val REQUEST_GOOGLE_SIGN_IN = 9001

        fun createIntent(context: Context, login: String?): Intent =
            Intent(context, LoginLinkedAccountActivity::class.java).putExtra(EXTRA_LOGIN, login)
    }
}
