/*
 * Runs the settings screen: it fills in labels, wires taps to other screens, a language picker and
 * biometric setup, and reacts to two view-model streams. Biometric enrolment runs from the bottom
 * sheet to onBiometricRequested, then to a BiometricPrompt bound to an encrypt cipher, then to the
 * view model's long-token refresh, and ends with the returned refresh token encrypted into
 * PreferenceStorage. Removal goes through deleteLongToken, and its result clears the same
 * preference fields. updateBiometricButton re-reads availability and login state after each
 * change.
 */
package io.cyvenor.tada.rider.view.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.config.ApiConfig
import app.dialog2.BiometricListener
import app.dialog2.BiometricSheet
import app.dialog2.LanguageChangeListener
import app.dialog2.LanguagePickerDialogFragment
import app.dialog2.MessageDialog
import app.fare.display.getBlockingString
import app.fare.display.isAlwaysTrue
import app.fare.display.setGoneOrInvisible
import app.fare.display.setOnSafeClickListener
import app.fare.display.show
import app.locale.Language
import app.policy.ui.SecuritySettingsViewModel
import app.preferences.PreferenceStorage
import resource.Resource
import resource.status
import app.resource2.ResourceStatus
import app.security.crypto.BiometricCipherManager
import app.ui.binding.SettingsBinding2
import app.util.showErrorMessageRes
import util.showMessageRes
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.profile.ProfileActivity
import java.util.concurrent.Executor
import javax.inject.Inject

// A prompt that unlocked no cipher leaves the kept one as it is
private fun SecuritySettingsViewModel.setBiometricAuthenticator(cryptoObject: BiometricPrompt.CryptoObject?) {
    cryptoObject?.let { setBiometricAuthenticator(it) }
}

class SettingActivity : SettingComponentActivity(),
    LanguageChangeListener, BiometricListener {

    @Inject lateinit var preference: PreferenceStorage
    @Inject lateinit var logger: AnalyticsTracker

    private var googleSignInClient: GoogleSignInClient? = null

    private val viewModel: SecuritySettingsViewModel by viewModels()
    /**
     * Inflated on first access with no locking; every shown read comes from lifecycle or UI
     * callbacks.
     */
    private val binding: SettingsBinding2 by lazy(LazyThreadSafetyMode.NONE) { SettingsBinding2.inflate(layoutInflater) }

    /**
     * Built on first use, when authenticateWithBiometric first calls authenticate.
     */
    private val biometricPrompt by lazy { createBiometricPrompt() }
    private val biometricHelper by lazy { BiometricCipherManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the setup steps below write to the binding's views.
        setContentView(binding.root)

        setupGoogleSdk()
        setupTexts()
        bindClickListeners()
        observeViewModel()
    }

    private fun setupTexts() {
        binding.titleLabel.text = Language.fromLocale(locale).title()
        binding.languageLabelText.text = getString(R.string.language)
        // The label texts are set first, and then the biometric button's visibility is decided.
        updateBiometricButton()

        binding.versionLabel.text = "${resources.getString(R.string.app_version_label)} ${ApiConfig.versionName}"
        if (!isAlwaysTrue()) {
            binding.termsPolicyButton.setGoneOrInvisible()
        }
    }

    private fun bindClickListeners() {
        finishAndCloseKeyboard()

        binding.languageLabelText.setOnSafeClickListener {
            showLanguagePickerDialog()
        }

        binding.profileButton.setOnSafeClickListener {
            startActivity(ProfileActivity.createIntent(asContext()))
        }

        // The same isLoggedIn check drives the button's toggle state in updateBiometricButton. A
        // toggled-on button therefore deletes the stored token, and a toggled-off one starts
        // enrolment.
        binding.biometricSettingButton.setOnSafeClickListener {
            if (viewModel.isLoggedIn()) {
                viewModel.deleteLongToken(getBlockingString())
            } else {
                showBiometricSheet()
            }
        }

        binding.notificationsButton.setOnSafeClickListener {
            startActivity(NotificationActivity.createIntent(asContext()))
        }

        binding.termsPolicyButton.setOnSafeClickListener {
            startActivity(TermsActivity.createIntent(asContext()))
        }

        // Tries the store app's market URI first. If no activity handles it,
        // ActivityNotFoundException sends the same package id to the web details page instead.
        binding.versionLabel.setOnSafeClickListener {
            val appPackageName = this.packageName
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getLongRefreshState.observe(this) { event ->
            when (event.peekContent()) {
                is Resource.SuccessState<*>, is Resource.ErrorState -> {
                    dismissProgressDialog()
                    arrayOf<View>().forEach { it.isEnabled = true }
                }
                is Resource.LoadingState -> {
                    showProgressDialog()
                    arrayOf<View>().forEach { it.isEnabled = false }
                }
            }

            // Only a first-time SuccessState goes on to store a token; repeat deliveries and
            // non-success states stop here.
            val state = event.getContentIfNotHandled()
            if (state is Resource.SuccessState) {
                val refreshToken = state.data.refresh_token
                if (refreshToken != null) {
                    // Encrypt the refresh token with the cipher unlocked by the biometric prompt
                    val encryptedToken = biometricHelper.encryptOrDecrypt(
                        cryptoObject = viewModel.getBiometricAuthenticator(),
                        plainText = refreshToken,
                        pref = preference,
                    )

                    // An empty or blank result counts as a failed encryption, and nothing is
                    // written to preferences.
                    if (encryptedToken.isNullOrBlank()) {
                        showErrorMessageRes(this, R.string.error_cannot_generate_biometic_key)
                    } else {
                        preference.cryptoLongRefreshToken = encryptedToken
                        // The biometric link is tied to the current uuid, and auto biometric login
                        // is switched on before the button is refreshed.
                        preference.linkBiometricToUuid = preference.uuid
                        preference.checkAutoBiometricLogin = true
                        updateBiometricButton()
                        startActivity(FinishedBiometricSettingActivity.newIntent(this))
                    }
                }
            }
        }

        viewModel.getDeleteState.observe(this) { state ->
            when (state) {
                is Resource.SuccessState<*>, is Resource.ErrorState -> {
                    dismissProgressDialog()
                    arrayOf<View>().forEach { it.isEnabled = true }
                }
                is Resource.LoadingState -> {
                    showProgressDialog()
                    arrayOf<View>().forEach { it.isEnabled = false }
                }
            }

            // Any non-loading result, error as well as success, clears the stored token, its
            // initialization vector and every biometric flag, so the button shows as off
            // afterwards.
            if (state.status != ResourceStatus.LOADING) {
                preference.cryptoLongRefreshToken = null
                preference.initializationVector = null
                preference.checkAutoBiometricLogin = false
                preference.checkRecommendBiometric = null
                preference.linkBiometricToUuid = null
                updateBiometricButton()
            }
        }
    }

    private fun setupGoogleSdk() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(getString(R.string.default_web_client_id))
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun updateBiometricButton() {
        // When biometrics are unavailable the button is hidden whatever the login state. Otherwise
        // its toggle mirrors isLoggedIn.
        if (isBiometricAvailable()) {
            binding.biometricSettingButton.show()
            binding.biometricSettingButton.toggleEnabled = viewModel.isLoggedIn()
        } else {
            binding.biometricSettingButton.setGoneOrInvisible()
        }
    }

    private fun showLanguagePickerDialog() {
        LanguagePickerDialogFragment.Factory.newInstance().show(supportFragmentManager, null)
    }

    private fun showBiometricSheet() {
        BiometricSheet.create().show(supportFragmentManager, null)
    }

    override fun onLocaleChanged(localeModel: Language) {
        // Picking the language already in use closes the picker silently, with no confirmation
        // dialog.
        if (localeModel == Language.fromLocale(locale)) return

        MessageDialog(
            this,
            getString(R.string.language_confirm_change),
            negativeText = getString(R.string.cancel),
            positiveText = getString(R.string.confirm),
            positiveAction = {
                logger.setUserAttribute("tada_app_language", localeModel.code())
                preference.hasNotChooseLanguage = false
                viewModel.setLanguage(language = localeModel.code)
                showProgressDialog()
                Handler(Looper.getMainLooper()).postDelayed({
                    refreshAfterLanguageChange()
                }, 1000)
            },
            cancelable = true,
        ).show()
    }

    private fun refreshAfterLanguageChange() {
        dismissProgressDialog()
        resetApplicationState()
    }

    override fun onBiometricRequested() {
        // Enrolment stops with a message when no secret key can be fetched or created, and no
        // prompt is shown.
        if (biometricHelper.getOrCreateSecretKey() == null) {
            showMessageRes(this, R.string.error_cannot_generate_biometic_key)
        } else {
            authenticateWithBiometric()
        }
    }

    override fun onBiometricDismissed() { /* do nothing */ }

    private fun authenticateWithBiometric() {
        // When biometrics are unavailable this does nothing and shows no message.
        if (isBiometricAvailable()) {
            val cipher = biometricHelper.initEncryptCipher()
                ?: return showMessageRes(this, R.string.error_cannot_generate_biometic_key)
            biometricPrompt.authenticate(
                biometricHelper.createPromptInfo(this),
                BiometricPrompt.CryptoObject(cipher)
            )
        }
    }

    private fun createBiometricPrompt(): BiometricPrompt {
        // The main executor makes the callback run on the main thread, where the view model and
        // views are touched.
        val executor: Executor = ContextCompat.getMainExecutor(this)
        // Only success is overridden. Errors and failed attempts use the base callback's empty
        // handlers, so enrolment just stops.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // The crypto object is kept first, so the later SuccessState handler can encrypt
                // the refreshed token with this unlocked cipher.
                viewModel.setBiometricAuthenticator(result.cryptoObject)
                viewModel.refreshLongToken(getBlockingString())
            }
        }
        return BiometricPrompt(this, executor, callback)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingActivity::class.java)
        }
    }
}
