/*
 * Runs app startup: on Android 12 and later it installs the system splash screen, then starts
 * login in the view model and reacts to what the view model publishes through LiveData and through
 * flows collected while the screen is STARTED. A SplashEvent picks the route: chat, maintenance,
 * biometric login, full login, or the map path. That SplashEvent comes either from the intent's
 * PARAM_ROUTE extra or from a later emission. The map path first needs location permission, then
 * saves the profile and emits the deep-link event. That event builds the task stack from the main
 * screen plus any deep-link target and finishes this screen. Biometric login decrypts a stored
 * refresh token with a cipher built from a stored initialization vector and hands it to
 * refreshLogin.
 */
package io.cyvenor.tada.rider.view.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.account2.UpdatePopupType
import app.analytics.AnalyticsTracker
import app.config.ApiConfig
import app.config.FeatureFlags
import app.dialog2.ConfirmDialog2
import app.dialog2.MessageDialog
import app.dialog2.PermissionDialog
import app.fare.display.getBlockingString
import app.fare.display.getStringForLocale
import app.fare.display.isAlwaysTrue
import app.fare.display.showAllArray
import app.livedata.EventObserver
import app.locale.Language
import app.maintenance.MaintenanceScreen
import app.navigation.RideOptionsIntentProvider
import app.network4.AuthType
import app.preferences.PreferenceStorage
import app.security.crypto.BiometricCipherManager
import app.security.crypto.SecurePrefsCleaner
import app.ui.binding.ComposeItemBinding
import app.util.LocationPermissions
import app.util.android.isNotEmptyString
import app.util.lazyDeepLinkParser
import app.util.showMessage
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.AndroidEntryPoint
import extensions.hideAll
import extensions.logError
import io.branch.referral.Branch
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import io.cyvenor.tada.rider.model.config.DeployPhase
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.worker.UpdateInsiderPushHistoryWorker
import java.util.Locale
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resource.Resource
import util.showToastText

/**
 * Entry screen that runs the startup initialization and routes to the next screen.
 */
@AndroidEntryPoint
class SplashActivity : InjectedSplashActivity() {

    private val viewModel: SplashViewModel by viewModels()

    @Inject lateinit var eventLogger: AnalyticsTracker

    @Inject lateinit var tadaPreference: PreferenceStorage

    @Inject lateinit var mainNavigator: RideOptionsIntentProvider

    private var splashScreen: SplashScreen? = null

    /**
     * Created on first use with no locking, since only the main thread touches it; setContentView
     * in onCreate reads it before setupSystemBars does, so inflation happens there.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ComposeItemBinding.inflate(layoutInflater) }

    /**
     * Built when the object is constructed, before onCreate, so it holds this activity from the
     * start; the permission dialog path and both result callbacks share it.
     */
    private val permissionHelper = LocationPermissions(this)

    private val branchHelper by lazyDeepLinkParser()

    /**
     * Built on the first biometric attempt and then reused, so retries from onAuthenticationFailed
     * go through the same prompt and callback.
     */
    private val biometricPrompt: BiometricPrompt by lazy {
        buildBiometricPrompt()
    }

    private val cipherHelper: BiometricCipherManager by lazy {
        BiometricCipherManager()
    }

    companion object {
        /**
         * The extra key must match the one initializeScreen reads; a null event or a missing extra
         * ends up as a null launchEvent there through the safe cast.
         */
        fun createIntent(context: Context, event: SplashEvent? = null): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                putExtra("PARAM_ROUTE", event)
            }
        }
    }

    /**
     * Handed to the Branch session in onStart; the referring parameters are forwarded to the view
     * model and the error argument is ignored.
     */
    private val branchListener =
        Branch.BranchReferralInitListener { referringParams, _ ->
            viewModel.onPushMessage(referringParams)
        }

    override fun getAuthType() = AuthType.None

    /**
     * Callbacks run on the main executor, so they may open activities and call the view model
     * directly. A hard error opens full login, a rejected match shows the prompt again through
     * authenticateWithBiometric, and success decrypts the stored token.
     */
    private fun buildBiometricPrompt(): BiometricPrompt {
        val executor = ContextCompat.getMainExecutor(this)
        val callback =
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    openLoginActivity()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    val activity = this@SplashActivity
                    val storedTokenForLatterDecrypt = activity.tadaPreference.cryptoLongRefreshToken
                    // Without a stored encrypted token there is nothing to refresh, so the
                    // sensitive preferences are cleared and full login opens; a null decryption
                    // result below takes the same path.
                    if (storedTokenForLatterDecrypt == null) {
                        SecurePrefsCleaner.clearSensitivePrefs(activity.tadaPreference)
                        openLoginActivity()
                        return
                    }
                    // Decrypt the stored refresh token
                    val refreshToken = cipherHelper.encryptOrDecrypt(
                        result.cryptoObject,
                        cipherTextBase64 = storedTokenForLatterDecrypt,
                    )
                    // A null from encryptOrDecrypt counts as failed decryption; otherwise the
                    // plain token goes to refreshLogin together with the activity's
                    // getBlockingString() value.
                    refreshToken?.let {
                        viewModel.refreshLogin(refreshToken, activity.getBlockingString())
                    }
                        ?: run {
                            // Decryption failed, proceed to full login
                            SecurePrefsCleaner.clearSensitivePrefs(activity.tadaPreference)
                            openLoginActivity()
                        }
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    authenticateWithBiometric()
                }
            }
        return BiometricPrompt(this, executor, callback)
    }

    /**
     * Decryption only works with the initialization vector saved in preferences when the token was
     * encrypted. A null cipher from initDecryptCipher clears the stored secrets and opens full
     * login, the same fallback used when decryption fails.
     */
    private fun authenticateWithBiometric() {
        // First check if biometric authentication is available
        if (isBiometricAvailable()) {
            val cipher = tadaPreference.initializationVector
            cipherHelper.initDecryptCipher(cipher)?.let {
                biometricPrompt.authenticate(
                    cipherHelper.createPromptInfo(this),
                    BiometricPrompt.CryptoObject(it),
                )
            } ?: run {
                // Cipher generation failed, fall back to full login
                SecurePrefsCleaner.clearSensitivePrefs(tadaPreference)
                openLoginActivity()
            }
        } else {
            // Last resort if all else fails. Try Full Login
            openLoginActivity()
        }
    }

    /** Immediate update when required, flexible update otherwise. */
    private fun checkAppUpdate(requireOptionalConsent: Boolean) {
        // true selects IMMEDIATE and false selects FLEXIBLE. Only for FLEXIBLE does navigation
        // start right away, before the Play update info arrives; for IMMEDIATE this method starts
        // no navigation.
        val forceUpdate = if (requireOptionalConsent) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        if (forceUpdate == AppUpdateType.FLEXIBLE) {
            viewModel.initLaunchNavigation()
        }
        val appUpdateManager = (application as MyApplication).appUpdateManager
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // The update flow starts only when an update is available and the chosen type is allowed.
        // In any other case the store page opens, through the market scheme first and through the
        // web URL if starting that activity throws.
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(forceUpdate)) {
                if (forceUpdate == AppUpdateType.FLEXIBLE) {
                    viewModel.initLaunchNavigation()
                }
                try {
                    appUpdateManager.startUpdateFlowForResult(info, forceUpdate, this, updateRequestCode)
                } catch (e: IntentSender.SendIntentException) {
                    // A SendIntentException is only logged, and the screen stays as it is.
                    val message = e.localizedMessage
                    logError(e, message)
                }
            } else {
                try {
                    // Let's try to open the installed app store
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    // There is no app store installed on this device
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName"),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Pads endIconView vertically with the platform's status and navigation bar heights, looked up
     * by resource name. The navigation bar height goes on top and the status bar height at the
     * bottom.
     */
    private fun setupSystemBars() {
        binding.actionLayout.background = ContextCompat.getDrawable(asContext(), R.drawable.gradient_white_60)

        // Insets
        val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
        val navigationBarHeight = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        binding.endIconView.setPadding(
            0,
            resources.getDimensionPixelSize(navigationBarHeight),
            0,
            resources.getDimensionPixelSize(statusBarHeight),
        )

        // Branding
        if (isAlwaysTrue()) {
            arrayOf(binding.iconView, binding.startIconView).showAllArray()
        } else {
            arrayOf(binding.iconView, binding.startIconView).hideAll()
        }
    }

    /**
     * Reached from three places: permission already held, all permissions granted in the request
     * result, or permission found after returning from app settings.
     */
    private fun startSplashFlow() {
        // The profile is logged before the launch event, and both run only after permission is
        // confirmed.
        viewModel.saveUserProfile()
        viewModel.emitDeepLinkEvent()
    }

    /**
     * LiveData observers follow this activity's lifecycle, and each flow is collected inside
     * repeatOnLifecycle(STARTED), so collection stops in the background and starts again on
     * return.
     */
    private fun observeViewModel() {
        viewModel.getLoadingCountLiveData().observe(this) {
            onResultCode(it!!)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.launchEventsFlow.collect { state ->
                    when (state) {
                        UpdatePopupType.None -> {}
                        // Required passes true, which later selects an IMMEDIATE update and makes
                        // cancel close the app; Optional passes false.
                        UpdatePopupType.Required -> showConsentDialog(true)
                        UpdatePopupType.Optional -> showConsentDialog(false)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.languageUpdateUrlFlow.collect { url ->
                    val showMessage = url.isNotEmptyString()
                    binding.textView.visibility = if (showMessage) View.VISIBLE else View.GONE
                    if (showMessage) {
                        val language = Language.fromCode(url ?: languageTag).code()
                        binding.textView.text = getStringForLocale(Locale.forLanguageTag(language), R.string.lang_api_maintenance_busy_message)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest replaces the compose content for every model, and a null model
                // leaves the content empty. Closing the maintenance screen clears the model and
                // finishes the whole task with finishAffinity.
                viewModel.maintenanceUiModelFlow.collectLatest { model ->
                    binding.composeView.setContent {
                        model?.let {
                            MaintenanceScreen(model) {
                                viewModel.clearMaintenanceUiModel()
                                finishAffinity()
                            }
                        }
                    }
                }
            }
        }
        viewModel.launchEventsLiveData.observe(this, EventObserver { handleSplashEvent(it as SplashEvent) })
        viewModel.loginUserInfoLiveData.observe(this) {
            handleAuthState(it)
        }
        // onAuthStateChanged ignores the resource state, so any biometric login result, success or
        // error, moves on to the location permission check.
        viewModel.biometricLoginLiveData.observe(this) {
            onAuthStateChanged(it)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deepLinkEventFlow.collectLatest {
                    // The stack always starts with the main screen intent, so going back from a
                    // deep-link target lands there and not on this finished splash.
                    val intents = arrayListOf(mainNavigator.createFilteredIntent(false, false))

                    // Add the deep link target unless it would reopen this screen. The link is then
                    // handled: it stays stored only for a screen that reads it, not for the tab screen
                    // to open again.
                    it.deepLinkAction?.intent?.run {
                        if (this.component?.className != this@SplashActivity.javaClass.name) {
                            intents.add(this)
                            // If deepLinkAction is null here, the comparison is not false and the
                            // stored link stays; only an explicit false clears it.
                            if (it.deepLinkAction?.isReadByItsScreen() == false) viewModel.saveDeepLink(null)
                        }
                    }

                    // startActivities opens the intents in order with the last on top. Finishing
                    // right away keeps this screen off the back stack before the fade runs.
                    startActivities(intents.toTypedArray())
                    finish()
                    fadeTransition()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Raw referral data is parsed and resolved into an action that is only stored
                // here; this collector opens no screen.
                viewModel.deepLinkRideEventsFlow.collectLatest {
                    val deepLink = branchHelper.handleDeepLink(it)
                    val deepLinkAction = branchHelper.resolveLink(deepLink)
                    viewModel.saveDeepLink(deepLinkAction)
                }
            }
        }
    }

    /**
     * Cancel on a required update exits the process through onBackPressed. Cancel on an optional
     * update changes the start destination and resumes navigation. Confirm runs checkAppUpdate
     * with the same flag.
     */
    private fun showConsentDialog(requireOptionalConsent: Boolean) {
        ConfirmDialog2(this, ConfirmDialog2.DialogParam(
            isRequired = requireOptionalConsent,
            cancelListener = {
                if (requireOptionalConsent) {
                    onBackPressed()
                } else {
                    viewModel.startDestinationChange()
                    viewModel.initLaunchNavigation()
                }
            },
            confirmListener = { checkAppUpdate(requireOptionalConsent) },
        )).show()
        // The popup type is reset as soon as the dialog is shown, not when a button is pressed.
        viewModel.resetUpdatePopupType()
    }

    private fun handleSplashEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.Chat -> {
                openChatActivity(event.rideId)
            }
            is SplashEvent.Maintenance -> viewModel.updateMaintenanceUiModel(event.maintenanceModel)
            SplashEvent.BiometricLogin -> {
                // Biometric login is attempted only on Android 6.0 and later, where
                // keystore-backed ciphers exist; older devices go straight to full login.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    authenticateWithBiometric()
                } else {
                    openLoginActivity()
                }
            }
            SplashEvent.Login -> openLoginActivity()
            SplashEvent.Map ->
                ensurePermissionThenStart()
        }
    }

    private fun handleAuthState(it: Resource<*>) {
        when (it) {
            Resource.Loading -> {}

            is Resource.Success<*> -> {
                // Success only triggers fetchUser; this method opens no screen in that case.
                viewModel.fetchUser()
            }

            is Resource.Error<*> -> {
                val errorModel = it.error
                val errorCode = errorModel?.code
                val region = errorModel?.region
                // invalid_long_refresh_token clears the stored secrets and shows the message.
                // user_is_banned passes its code and region to login without a message. Any other
                // error, including a null error model, shows its message and opens plain login.
                if (errorCode == "invalid_long_refresh_token") {
                    SecurePrefsCleaner.clearSensitivePrefs(tadaPreference)
                    showMessage(it.error?.message)
                    openLoginActivity()
                } else if (errorCode == "user_is_banned") {
                    openLoginActivity(errorCode, region)
                } else {
                    showMessage(it.error?.message)
                    openLoginActivity()
                }
            }
        }
    }

    /**
     * Back does not return to an earlier screen here: the task moves to the background and the
     * process is killed, with exitProcess as the last step. A declined required update also ends
     * here.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    private fun exitActivity() {
        finish()
    }

    /**
     * Opens this app's details page in system settings; request code 123 makes onActivityResult
     * check location permission again on return.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            // On return from settings the flow starts if every location permission is now granted;
            // otherwise this screen closes.
            if (permissionHelper.hasPermissions(LocationPermissions.permissions)) startSplashFlow() else finish()
        }
    }

    /**
     * Requesting the app permissions.
     * Permission for a location service.
     */
    private fun ensurePermissionThenStart() {
        if (permissionHelper.hasPermissions(LocationPermissions.permissions)) {
            // Location permission already granted, move on with the flow
            startSplashFlow()
            return
        }

        // Explain why location is needed before requesting it
        PermissionDialog(this, getString(R.string.permission_location)) { requestAppPermissions() }.show()
    }

    private fun requestAppPermissions() {
        permissionHelper.requestPermissions(LocationPermissions.permissions)
    }

    private fun onResultCode(result: Int) {
        updateProgressVisibility(result)
    }

    private fun onAuthStateChanged(it: Resource<*>) {
        ensurePermissionThenStart()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The flow starts only for request code 1 with a non-empty result array in which every
        // permission is granted. A partial grant, an empty array from a cancelled request, or any
        // other code shows the dialog offering app settings or exit.
        if (requestCode == 1 && grantResults.isNotEmpty()) {
            val allAccepted = grantResults.all { grantResult -> grantResult == PackageManager.PERMISSION_GRANTED }
            if (allAccepted) {
                startSplashFlow()
                return
            }
        }

        val title = getString(R.string.permission_dialog_title)
        val body = getString(R.string.permission_dialog_location_desc)
        val positive = getString(R.string.permission_dialog_location_positive)
        val negative = getString(R.string.cancel_label)

        MessageDialog(
            activityOrContext = this,
            title = title,
            bodyText = body,
            negativeText = negative,
            negativeAction = { exitActivity() },
            positiveText = positive,
            positiveAction = { openAppSettings() },
            cancelable = true,
        ).show()
    }

    /**
     * Starts the chat screen for the given ride ID and finishes this one with a fade.
     */
    private fun openChatActivity(rideId: String): Intent {
        val intent = ChatActivity.createIntentByUuid(this, rideId)
        startActivity(intent)
        finish()
        fadeTransition()
        return intent
    }

    /**
     * errorCode and region are set only for a banned user; every other caller opens login with
     * both null.
     */
    private fun openLoginActivity(errorCode: String? = null, region: String? = null) {
        startActivity(LoginActivity.createIntent(asContext(), errorCode, region))
        finish()
        fadeTransition()
    }

    override fun onStart() {
        // Runs on every start, so the Branch session is initialised again each time the activity
        // comes to the front.
        super.onStart()
        // Initialize the Branch session with the launch intent's data
        Branch.sessionBuilder(this).withCallback(branchListener).withData(intent.data).init()
    }

    // region [Splash Screen]
    private fun setupSplashScreen() {
        // splashScreen stays null below Android 12, so no exit animation is set there.
        val view = splashScreen ?: return

        view.setOnExitAnimationListener { splashScreen ->
            animateSplashExit(splashScreen)
        }
    }

    /**
     * Fades the system splash view over 200 ms. When the fade ends, its background is set to a
     * fixed colour and remove() detaches it.
     */
    private fun animateSplashExit(splashScreenView: SplashScreenViewProvider) {
        // Fade out the splash screen view
        splashScreenView.view
            .animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Once the animation is done, remove the splash screen
                    splashScreenView.view.setBackgroundColor(ContextCompat.getColor(asContext(), R.color.colour_on_secondary_not_changeable))
                    splashScreenView.remove()
                }
            })
    }
    // endregion

    private fun initializeScreen() {
        // Init Branding
        setupSystemBars()
        // First process intent route if it was sent along with the intent
        val routeEvent = intent.getParcelableExtra<Parcelable>("PARAM_ROUTE") as? SplashEvent
        // Null when the intent carried no SplashEvent; it is set before viewModel.login runs
        // below.
        viewModel.launchEvent = routeEvent
        // Check if this should set to GMS or HMS
        tadaPreference.phoneType =
            when {
                FeatureFlags.isGmsAvailable() -> PhoneType.GMS
                FeatureFlags.isHmsAvailable() -> PhoneType.HMS
                else -> PhoneType.GMS
            }
        UpdateInsiderPushHistoryWorker.enqueue(asContext())
        // A stored language code is applied only when it is non-empty and differs from the
        // language of the current locale. For example, a stored code for one language on a device
        // set to another switches the app locales, while a match leaves them unchanged.
        val storedLang = viewModel.getRestartState()
        if (storedLang?.isNotEmpty() == true) {
            val languageEnum = Language.fromCode(storedLang)
            val defaultLang = Language.fromLocale(locale)
            // Apply the stored app language if it differs from the default one
            if (languageEnum != defaultLang) {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageEnum.code()))
            }
        }
        // Login starts last, after any locale change above, with the blocking string and the
        // current language tag.
        viewModel.login(getBlockingString(), languageTag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // installSplashScreen must be called before super.onCreate, and setupSplashScreen runs
            // after it.
            splashScreen = installSplashScreen()
        }

        super.onCreate(savedInstanceState)
        setupSplashScreen()
        setContentView(binding.root)
        eventLogger.trackAppOpened()
        disableBackPressConfirm()

        // Show the deploy phase if it's not in release
        if (ApiConfig.deployPhase != DeployPhase.Release) {
            showToastText(this, ApiConfig.phaseName, Toast.LENGTH_SHORT)
        }
        // Login is started before the observers attach. Values already set on the LiveData are
        // still delivered once an observer attaches, because LiveData passes its latest value to a
        // new observer.
        initializeScreen()
        observeViewModel()
    }
}
