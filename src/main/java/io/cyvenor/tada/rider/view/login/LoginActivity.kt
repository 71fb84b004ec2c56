/*
 * Runs the login screen, which either offers a biometric re-login for a saved account or hosts a
 * LoginFragment for credential login. On the biometric path, the stored refresh-token ciphertext
 * is decrypted with a cipher that the BiometricPrompt unlocks, and the result goes to
 * AuthViewModel.refreshAuthToken. The view model's LiveData then flow through loadUser and the
 * location-permission check before navigateToMain leaves the screen. Failures clear the sensitive
 * values in PreferenceStorage and redraw the layout from those cleared values. onCreate must
 * inflate the binding, call setupViews and bindClickListeners, and start observers before it opens
 * the language picker or the banned sheet, since both rely on that setup.
 */
package io.cyvenor.tada.rider.view.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.support.SupportActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.login.AuthViewModel
import app.login.SupportScreen
import components.SheetBody
import config.BuildConfig
import app.ui.binding.FragmentHostBinding2
import app.ui.binding.PrimaryButtonBinding
import dialog.AlertDialogInfo
import app.dialog2.LanguageChangeListener
import app.dialog2.LanguagePickerDialogFragment
import app.dialog2.MessageDialog
import app.livedata.ActionEvent
import app.fare.display.getBlockingString
import extensions.gone
import extension.loadImage
import extension.logoImage
import extension.safeClicks
import extensions.visible
import app.locale.Language
import app.navigation.RideOptionsIntentProvider
import app.preferences.PreferenceStorage
import resource.Resource
import app.security.crypto.BiometricCipherManager
import app.security.crypto.SecurePrefsCleaner
import app.util.LocationPermissions
import util.showMessage
import util.showToast

class LoginActivity : LoginActivityBase(), LanguageChangeListener {
    @Inject
    lateinit var logger: AnalyticsTracker

    @Inject
    lateinit var tadaPreference: PreferenceStorage

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    private val viewModel: AuthViewModel by viewModels()

    /**
     * Created on first access with no locking, so it must only be touched from the main thread;
     * onCreate triggers it through setContentView.
     */
    private val binding: PrimaryButtonBinding by lazy(LazyThreadSafetyMode.NONE) {
        PrimaryButtonBinding.inflate(layoutInflater)
    }
    /**
     * Same view the primary button reveals; the back-stack listener in setupViews hides it again
     * once the stack empties.
     */
    private val lazyLoadingView: FragmentHostBinding2 by lazy {
        binding.includedLayout
    }

    private val mainHandler = Handler()
    private val biometricPrompt by lazy {
        createBiometricPrompt()
    }
    private val cipherHelper by lazy {
        BiometricCipherManager()
    }
    /**
     * Read lazily from the launching intent; it is null unless createIntent was given a non-empty
     * code.
     */
    private val authErrorCode by lazy {
        intent.getStringExtra(EXTRA_AUTH_ERROR_CODE)
    }
    private val authErrorRegion by lazy {
        intent.getStringExtra(EXTRA_AUTH_ERROR_REGION)
    }

    /**
     * The saved-account button appears only when biometrics are available and both the saved
     * refresh token and the email are non-blank. Otherwise the button row is hidden, and a
     * LoginFragment(false) replaces whatever sits in fragmentContainer under the same tag.
     */
    private fun updateBiometricLayout() {
        if (isBiometricAvailable()
            && !tadaPreference.savedRefreshToken.isNullOrBlank()
            && !tadaPreference.email.isNullOrBlank()
        ) {
            with(binding) {
                contentLayout.visible()
                primaryButton.visible()

                // show email message
                val email = getString(R.string.account_with_email)
                // The message is given a normal style over its full length, then a color span from
                // the first index of the inserted string to that index plus its length; e.g. an
                // index of 12 and a length of 5 colors characters 12 to 16.
                textView.text =
                    SpannableString(getString(R.string.log_in_as_specific_saved_account, email)).apply {
                        setSpan(StyleSpan(Typeface.NORMAL), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val indexStart = indexOf(email)
                        val indexEnd = indexStart + email.length
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(this@LoginActivity, R.color.mud_turtle)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
        } else {
            with(binding) {
                // hide button and email
                contentLayout.gone()
                primaryButton.gone()

                fragmentContainer.visible()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, LoginFragment.newInstance(false), "_OAuthLogin")
                    .commit()
            }
        }
    }

    /**
     * 생체인증 시도
     * */
    private fun startBiometricAuth() {
        // Does nothing when biometrics are unavailable; the image-button handler covers that case
        // itself by calling resetSession.
        if (isBiometricAvailable()) {
            // The decrypt cipher is built from the stored initialization vector. When none can be
            // initialized, the saved session is dropped and the user is sent to password login.
            val cipher = cipherHelper.initDecryptCipher(tadaPreference.initializationVector)
            if (cipher == null) {
                resetSession()
                return
            }
            biometricPrompt.authenticate(cipherHelper.createPromptInfo(this), BiometricPrompt.CryptoObject(cipher))
        }
    }

    /**
     * Tells the user to type credentials, wipes the stored sensitive values, then rebuilds the
     * layout so the login form reflects the cleared state.
     */
    private fun resetSession() {
        showToast(R.string.enter_email_and_password)
        SecurePrefsCleaner.clearSensitivePrefs(tadaPreference)
        updateBiometricLayout()
    }


    /**
     * Built lazily on first authenticate call; only success is overridden, so errors and
     * cancellations leave the screen as it is.
     */
    private fun createBiometricPrompt(): BiometricPrompt {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)

                val id = tadaPreference.savedRefreshToken
                if (id == null) {
                    resetSession()
                    return
                }

                // Decrypts the Base64 ciphertext with the cipher that the successful prompt
                // unlocked; a null result is treated like a missing token and resets the session.
                val idTokenPassword = cipherHelper.encryptOrDecrypt(result.cryptoObject, cipherTextBase64 = id)
                if (idTokenPassword != null) {
                    viewModel.refreshAuthToken(idTokenPassword, this@LoginActivity.getBlockingString())
                } else {
                    resetSession()
                }
            }
        }
        return BiometricPrompt(this, ContextCompat.getMainExecutor(this), callback)
    }

    /**
     * The not-chosen flag is cleared even when the same language is picked, so the picker is not
     * forced open again on the next launch.
     */
    override fun onLocaleChanged(localeModel: Language) {
        tadaPreference.isLanguageNotChosen = false
        if (localeModel == Language.fromLocale(locale)) {
            return
        }
        logger.setUserAttribute("tada_app_language", localeModel.code())
        logger.flushUserAttributes()
        viewModel.updateLanguage(localeModel.languageTag())
        showProgressDialog()

        // The progress dialog stays up for a fixed 1000 ms before the app state is reset for the
        // new locale.
        Handler(Looper.getMainLooper()).postDelayed({ reloadAfterLanguageChange() }, 1000L)
    }

    override fun onBackPressed() {
        // Back first closes the banned sheet, then pops a pushed login fragment, and only then
        // falls through to the default behavior.
        if (viewModel.uiStateFlow.value.visible) viewModel.hideBannedBottomSheet()
        else if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else super.onBackPressed()
    }

    /**
     * The screen finishes before starting the next one. With clearTask, main and the social-link
     * screen start together, and the last intent in the array ends up on top.
     */
    internal fun navigateToMain(clearTask: Boolean = false) {
        finish()
        if (clearTask) {
            val mainIntent = mainNavigator.createFilteredIntent(false, false)
            val linkSocialIntent = LinkSocialAccountActivity.createIntent(this)
            startActivities(arrayOf(mainIntent, linkSocialIntent))
        } else {
            startActivity(mainNavigator.createFilteredIntent(false, false))
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        bindClickListeners()

        observeViewModel()

        logger.setUserAttribute("signed", "false")
        logger.trackScreenOpened("login")

        // Opens the language picker through the click subscription, which only works because
        // bindClickListeners already ran above.
        if (tadaPreference.isLanguageNotChosen) {
            binding.textView4.performClick()
        }

        // A ban reported by the launching intent opens the banned sheet at once, without a network
        // round trip.
        if (authErrorCode == "user_is_banned") {
            viewModel.showBannedBottomSheet()
        }
    }

    private fun setupViews() {
        with(binding) {
            imageView.loadImage(logoImage(), false)
            textView2.text = getString(R.string.version_message, BuildConfig.VERSION_NAME)

            textView3.text = Language.fromLocale(locale).title()
            textView4.text = getString(R.string.change_language)

            updateBiometricLayout()

            // When the last pushed fragment is popped while the included loading layout is still
            // visible, it is hidden after a resource-defined delay, which gives the slide-up
            // animation room to play.
            supportFragmentManager.apply {
                addOnBackStackChangedListener {
                    val delay = resources.getInteger(R.integer.loading_view_hide_delay)
                    if (backStackEntryCount == 0 && lazyLoadingView.root.visibility == View.VISIBLE) {
                        mainHandler.postDelayed({ hideLoadingView() }, delay.toLong())
                    }
                }
            }

            // 배너 밴 관련 composable 플로팅 영역 입니다.
            composeView.setContent {
                val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
                SheetBody(
                    visible = state.visible,
                    dismissible = true,
                    onCloseBanner = viewModel::hideBannedBottomSheet,
                ) {
                    SupportScreen(viewModel::onClickBannedBottomSheetSupportUrl)
                }
            }
        }
    }

    private fun bindClickListeners() {
        setupBackButton()
        with(binding)  {
            textView4.safeClicks().subscribe {
                LanguagePickerDialogFragment.newInstance(tadaPreference.isLanguageNotChosen).show(supportFragmentManager, null)
            }
            imageButton.safeClicks().subscribe {
                if (isBiometricAvailable()) {
                    // With a blank email, the biometric prompt only starts if a refresh token
                    // exists; with an email present, it starts right away and startBiometricAuth
                    // handles a missing cipher.
                    if (tadaPreference.email.isNullOrBlank()) {

                        val id = tadaPreference.savedRefreshToken
                        if (id.isNullOrBlank()) {
                            resetSession()
                        } else {
                            startBiometricAuth() // 생체 인증 시도 (Biometric Prompt)
                        }
                    } else {
                        startBiometricAuth() // 생체 인증 시도 (Biometric Prompt)
                    }
                } else {
                    resetSession()
                }
            }
            // Slides a LoginFragment(true) into the included layout and adds it to the back stack,
            // so back and the back-stack listener can remove it.
            primaryButton.safeClicks().subscribe {
                includedLayout.root.visible()
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.slide_down, 0, 0, R.anim.slide_up)
                    replace(R.id.includedLayout, LoginFragment.newInstance(true), "_OAuthLogin")
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getLoadingCountLiveData().observe(this) { state ->
            handleIntegerState(state)
        }
        viewModel.refreshLiveData.observe(this) { state ->
            val resource =
                ((state as? ActionEvent<*>)?.getContentIfNotHandled() as? Resource<*>) ?: state ?: return@observe

            if (resource is Resource<*>) {
                handleLoadingState(resource)
            }
            when (resource) {
                is Resource.Success -> {
                    // A successful token refresh sets the auto-biometric flag and loads the user;
                    // the result arrives through userLiveData.
                    tadaPreference.checkAutoBiometricLogin = true
                    viewModel.loadUser()
                }
                is Resource.Loading -> Unit
                is Resource.Error -> {
                    val errorModel = resource.error
                    // A rejected long refresh token wipes the saved credentials so the biometric
                    // button disappears, then shows the server message.
                    if (errorModel?.code == "invalid_long_refresh_token") {
                        SecurePrefsCleaner.clearSensitivePrefs(tadaPreference)
                        updateBiometricLayout()
                        showMessage(errorModel.message)
                    } else if (errorModel?.code == "user_is_banned") {
                        viewModel.showBannedBottomSheet()
                    } else {
                        showMessage(errorModel?.message)
                    }
                }
            }
        }
        viewModel.userLiveData.observe(this) { authState ->
            handleAuthState(authState)
        }
        // Collection stops below STARTED and restarts on return; each sign-out emission opens the
        // support screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.signOutFlow.collectLatest {
                    startActivity(SupportActivity.createIntent(currentActivity()))
                }
            }
        }
    }

    /**
     * Success and Error close the progress dialog; Loading and null both show it.
     */
    private fun handleLoadingState(it: Resource<*>?) {
        if (it is Resource.Success || it is Resource.Error) {
            dismissProgressDialog()
        } else {
            showProgressDialog()
        }
    }

    private fun handleIntegerState(state: Int) {
        updateProgressVisibility(state)
    }

    /**
     * Every state except Loading, including Error and null, goes on to the permission check and
     * then navigation.
     */
    private fun handleAuthState(authState: Resource<*>?) {
        when (authState) {
            is Resource.Loading -> {
            }
            else -> {
                requestPermissionsIfNeeded()
            }
        }
    }


    /**
     * Navigates at once when every location permission is already held; otherwise a rationale
     * dialog comes first, and its confirm action launches the request.
     */
    internal fun requestPermissionsIfNeeded() {
        if (permissionHelper().hasPermissionList(LocationPermissions.permissions.toList())) {
            navigateToMain()
            return
        }

        AlertDialogInfo(this, getString(R.string.label_location_permission_desc)) { requestPermissionSet() }
            .show()
    }

    private fun requestPermissionSet() {
        permissionHelper().requestPermissionList(LocationPermissions.permissions.toList()) { permissionSet ->
            handlePermissionResult(permissionSet)
        }
    }

    /**
     * An empty result goes straight to main. If any entry is a location permission, a dialog lets
     * the user close the whole task or open this app's settings page with request code 123.
     * Otherwise it navigates.
     */
    private fun handlePermissionResult(permissionSet: Set<String>) {
        if (permissionSet.isEmpty()) {
            navigateToMain()
            return
        }
        for (permission in permissionSet) {
            if (LocationPermissions.permissions.contains(permission)) {
                //위치 권한 체크
                MessageDialog(
                    this@LoginActivity,
                    getString(R.string.permission_dismiss_title), getString(R.string.location_permission_denied_text),
                    negativeText = getString(R.string.bt_cancel),
                    negativeAction = { this@LoginActivity.finishAffinity() },
                    positiveText = getString(R.string.bt_go_to_settings),
                    positiveAction = {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivityForResult(intent, 123)
                    })
                    .show()
                return
            }
        }
        navigateToMain()
    }

    /**
     * Runs after the delayed post from onLocaleChanged, so the dialog shown there is closed before
     * the application state is reset.
     */
    private fun reloadAfterLanguageChange() {
        dismissProgressDialog()
        resetApplicationState()
    }

    private fun hideLoadingView() {
        lazyLoadingView.root.gone()
    }

    companion object {
        private const val EXTRA_AUTH_ERROR_CODE = "_Login/EXTRA_AUTH_ERROR_CODE"
        private const val EXTRA_AUTH_ERROR_REGION = "_Login/EXTRA_AUTH_ERROR_REGION"

        /**
         * The flags clear the existing task, so login becomes its root. Extras are added only for
         * non-empty values, which keeps the lazy readers null otherwise.
         */
        fun createIntent(context: Context, authErrorCode: String? = null, authErrorRegion: String? = null): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
                if (!authErrorCode.isNullOrEmpty()) putExtra(EXTRA_AUTH_ERROR_CODE, authErrorCode)
                if (!authErrorRegion.isNullOrEmpty()) putExtra(EXTRA_AUTH_ERROR_REGION, authErrorRegion)
            }
        }
    }
}
