/*
 * Hosts the main screen. Hilt injects the navigation providers into lateinit fields, and onCreate
 * passes them, the shared MainViewModel and two boolean flags from the launching intent to the
 * composed MainScreen. After composing, onCreate routes to a start destination if the intent
 * carries one, starts deep-link handling, passes the language code to the view model, and builds a
 * biometric prompt that it stores on the view model. A later intent repeats only the
 * start-destination and language steps, and each resume registers for push messages. Two companion
 * builders create the intents that carry the extras this activity reads.
 */
package io.cyvenor.tada.rider.feature.main.gnb

import account.StringResources
import app.event.DeepLinkDestinationRequest
import app.home.fetchStringOnWorker
import app.home.MainScreen
import app.home.MainViewModel
import app.navigation.ActivityNavigationProvider
import app.navigation.BookingIntentProvider
import app.navigation.ChatIntentProvider
import app.navigation.ContextIntentProvider
import app.navigation.ExternalNavigationProvider
import app.navigation.FavoriteSpotsNavigator
import app.navigation.FeedbackIntentProvider
import app.navigation.FragmentListDialogPresenter
import app.navigation.FragmentListPresenter
import app.navigation.HelpIntentProvider
import app.navigation.HomeIntentProvider
import app.navigation.LinkIntentProvider
import app.navigation.MapIntentProvider
import app.navigation.MessageDisplayer
import app.navigation.NavigationTargetProvider
import app.navigation.PaymentNavigationProvider
import app.navigation.ProfileIntentProvider
import app.navigation.ReceiptIntentProvider
import app.navigation.RideDetailIntentProvider
import app.navigation.RideMatchedIntentProvider
import app.navigation.SafetyIntentProvider
import app.navigation.SettingsIntentProvider
import app.navigation.SpotNavigationProvider
import app.navigation.SupportIntentProvider
import app.navigation.TripHistoryIntentProvider
import app.navigation.WalletIntentProvider
import app.navigation.WebIntentProvider
import app.provider3.ContextFlowProvider
import app.callback.ErrorListener
import app.callback.SuccessListener
import app.push.PushRegistrar
import app.theme.Theme
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import io.cyvenor.tada.rider.navigator.api.core.MainDestination.StartDestinationType
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : GnbComponentActivity() {
    /**
     * Every injected field except myApplicationNavigator goes to MainScreen under its own name,
     * whatever its type. A renamed field must be renamed in that call too, and reading a field
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var expressNavigator: ReceiptIntentProvider

    @Inject
    lateinit var rideMatchedNavigator: RideMatchedIntentProvider

    @Inject
    lateinit var clientNetworkCheckUtil: ContextFlowProvider

    @Inject
    lateinit var walletNavigator: SettingsIntentProvider

    @Inject
    lateinit var missionNavigator: LinkIntentProvider

    @Inject
    lateinit var paymentMethodNavigator: ProfileIntentProvider

    @Inject
    lateinit var savedPlacesNavigator: SupportIntentProvider

    @Inject
    lateinit var fromAddressNavigator: ExternalNavigationProvider

    @Inject
    lateinit var tadaSupportNavigator: FeedbackIntentProvider

    @Inject
    lateinit var addPlaceReportNavigator: HelpIntentProvider

    @Inject
    lateinit var joinDriverNavigator: WalletIntentProvider

    @Inject
    lateinit var settingNavigator: MapIntentProvider

    @Inject
    lateinit var customWebNavigator: ContextIntentProvider

    @Inject
    lateinit var finishedBiometricSettingNavigator: TripHistoryIntentProvider

    @Inject
    lateinit var editEmailNavigator: WebIntentProvider

    @Inject
    lateinit var driverWaitNavigator: RideDetailIntentProvider

    /**
     * Not passed to MainScreen; onResume uses it to show the push token on successful
     * registration.
     */
    @Inject
    lateinit var myApplicationNavigator: MessageDisplayer

    @Inject
    lateinit var actionableModalsNavigator: FragmentListPresenter

    @Inject
    lateinit var locationPermissionNavigator: NavigationTargetProvider

    @Inject
    lateinit var bookingNavigator: ActivityNavigationProvider

    @Inject
    lateinit var voucherDetailNavigator: SpotNavigationProvider

    @Inject
    lateinit var shareReferralNoticeNavigator: SafetyIntentProvider

    @Inject
    lateinit var favoriteSpotsNavigator: FavoriteSpotsNavigator

    @Inject
    lateinit var tripDetailNavigator: PaymentNavigationProvider

    @Inject
    lateinit var tripExportNavigator: HomeIntentProvider

    @Inject
    lateinit var reviewNavigator: BookingIntentProvider

    @Inject
    lateinit var deepLinkNavigator: ChatIntentProvider

    @Inject
    lateinit var addPaymentNavigator: FragmentListDialogPresenter

    /**
     * Scoped to this activity, so MainScreen and the lifecycle methods below share one instance,
     * and it outlives configuration changes.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Read from the launching intent on first access and then cached, so an intent that arrives
     * later through onNewIntent never changes it; a missing extra gives false.
     */
    private val rateAppPopupFlag: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_RATE_APP_POPUP, false)
    }

    private val reviewNotificationFlag: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_REVIEW_NOTIFICATION, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window keeps the theme's action bar and status bar, so the composed content lies
        // below them.
        setContent {
            Theme(false) {
                MainScreen(
                    bookingNavigator = bookingNavigator,
                    voucherDetailNavigator = voucherDetailNavigator,
                    shareReferralNoticeNavigator = shareReferralNoticeNavigator,
                    favoriteSpotsNavigator = favoriteSpotsNavigator,
                    tripDetailNavigator = tripDetailNavigator,
                    tripExportNavigator = tripExportNavigator,
                    reviewNavigator = reviewNavigator,
                    walletNavigator = walletNavigator,
                    missionNavigator = missionNavigator,
                    paymentMethodNavigator = paymentMethodNavigator,
                    savedPlacesNavigator = savedPlacesNavigator,
                    fromAddressNavigator = fromAddressNavigator,
                    tadaSupportNavigator = tadaSupportNavigator,
                    addPlaceReportNavigator = addPlaceReportNavigator,
                    joinDriverNavigator = joinDriverNavigator,
                    settingNavigator = settingNavigator,
                    customWebNavigator = customWebNavigator,
                    clientNetworkCheckUtil = clientNetworkCheckUtil,
                    deepLinkNavigator = deepLinkNavigator,
                    addPaymentNavigator = addPaymentNavigator,
                    expressNavigator = expressNavigator,
                    rideMatchedNavigator = rideMatchedNavigator,
                    finishedBiometricSettingNavigator = finishedBiometricSettingNavigator,
                    editEmailNavigator = editEmailNavigator,
                    driverWaitNavigator = driverWaitNavigator,
                    actionableModalsNavigator = actionableModalsNavigator,
                    locationPermissionNavigator = locationPermissionNavigator,
                    rateAppPopUpFlag = rateAppPopupFlag,
                    shouldShowReviewNotification = reviewNotificationFlag,
                    viewModel = viewModel,
                )
            }
        }

        // These steps run after setContent. The biometric prompt is built here in onCreate,
        // because androidx expects a BiometricPrompt to be created before the activity starts.
        handleStartDestination(intent)
        initSession()
        syncLanguage()
        setupBiometricAuth()
    }

    /**
     * Only start-destination routing and the language step run again; the deep-link session and
     * the biometric prompt from onCreate stay, and both lazy flags keep the first intent's values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleStartDestination(intent)
        syncLanguage()
    }

    /**
     * Registration runs on every resume, so a successful token can be shown more than once per
     * launch, and errors are ignored by the empty listener.
     */
    override fun onResume() {
        super.onResume()
        PushRegistrar.Factory.getInstance().register(
            context = this,
            success = SuccessListener { token -> myApplicationNavigator.showMessage(token) },
            error = ErrorListener {},
        )
    }

    /**
     * getContextForLanguage gives a context that uses the app's per-app language, so the
     * languageCode string is resolved in that locale before it goes to the view model.
     */
    private fun syncLanguage() {
        viewModel.handleDeepLinkBooking(
            ContextCompat.getContextForLanguage(baseContext).getString(StringResources.languageCode)
        )
    }

    private fun initSession() {
        viewModel.handleDeepLink()
    }

    /**
     * The callbacks run on the main executor, so they are on the UI thread. Only success is
     * overridden, which leaves errors and failed attempts to the callback's empty defaults, and
     * the prompt is only stored here, not shown.
     */
    private fun setupBiometricAuth() {
        val executor = ContextCompat.getMainExecutor(this)
        val biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // The crypto object is stored before registerBiometric is called, so the view
                    // model already holds it when registration runs.
                    viewModel.biometricPromptInfo = result.cryptoObject
                    viewModel.registerBiometric(this@MainActivity.fetchStringOnWorker())
                }
            }
        )
        viewModel.biometricPrompt = biometricPrompt
    }

    /**
     * Returns at once when the extra is absent. This is always the case for intents from
     * createIntent, which never set EXTRA_START_DESTINATION.
     */
    private fun handleStartDestination(intent: Intent) {
        val startDestinationType = intent.getParcelableExtra<StartDestinationType>(
            EXTRA_START_DESTINATION
        ) ?: return
        viewModel.navigateToStartDestination(startDestinationType)
    }

    /**
     * The extra keys are private, so only these builders can put values that this activity reads.
     */
    companion object {
        private const val EXTRA_START_DESTINATION = "EXTRA_START_DESTINATION"
        private const val EXTRA_SHOW_RATE_APP_POPUP = "MainActivity/SHOW_RATE_APP_POPUP"
        private const val EXTRA_SHOW_REVIEW_NOTIFICATION = "MainActivity/EXTRA_SHOW_REVIEW_NOTIFICATION"

        /**
         * NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its only
         * activity. For example, createIntent(context, true) reads as rate popup true and review
         * notification false.
         */
        fun createIntent(
            context: Context,
            shouldShowRateAppPopupInMain: Boolean = false,
            showReviewNotification: Boolean = false,
        ): Intent {
            return Intent(context, MainActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
                putExtra(EXTRA_SHOW_RATE_APP_POPUP, shouldShowRateAppPopupInMain)
                putExtra(EXTRA_SHOW_REVIEW_NOTIFICATION, showReviewNotification)
            }
        }

        /**
         * With CLEAR_TOP alone, activities above an existing MainActivity are removed, and the
         * launch mode decides whether onCreate or onNewIntent then reads the extra; both call
         * handleStartDestination. The rate-popup and review extras are absent, so both flags read
         * false.
         */
        fun createStartIntent(
            context: Context,
            param: DeepLinkDestinationRequest,
        ): Intent {
            return Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(EXTRA_START_DESTINATION, param.startDestination)
            }
        }
    }
}
