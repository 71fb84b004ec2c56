/*
 * Sets up process-wide services when the app starts, turns network errors into toasts, and
 * collects diagnostics when requests fail with 401. onCreate starts the SDKs, subscribes the error
 * streams, registers the activity tracker and starts watching ResponseRelay. The first 401 opens a
 * capture window that logs relayed responses into reAuthFailLogs. The window closes after 30
 * seconds, or earlier when LoginActivity becomes current and logs exist; in that case the logs are
 * reported before being cleared. The capture flow shares disposable, sessionDisposables and
 * reAuthFailLogs, while refreshPushToken registers the device from the coroutine scope.
 */
package io.cyvenor.tada.rider

import advertising.AdvertisingIdHelper
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsTracker
import app.analytics.Logging
import app.analytics.ResponseRelay
import app.analytics.Setup
import app.core.singleton.InstanceHolder
import app.data.UserRepository
import app.deeplink.DeepLinkRoute
import app.di2.ActivityTracker
import app.di2.AppContextProvider
import app.di2.BaseApplication
import app.fare.display.dumpRequest
import app.fare.display.dumpResponse
import app.fare.display.getBlockingString
import app.error.ErrorResponseParser.parseErrorResponse
import extensions.logError
import app.pricing.PriceFormatter
import app.preferences.PreferenceStorage
import app.push.PushComponents
import app.rx2.addTo
import app.startup.StartupHelper
import app.user2.IntentHandler
import app.util.AttestationLifecycle
import app.util.CrashLog
import app.util.LocaleChangeReceiver
import app.util.restartApp
import app.util.showToastText
import app.chat.ChatManager
import com.facebook.appevents.AppEventsLogger
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import com.sendbird.android.SendBird
import com.stripe.android.PaymentConfiguration
import com.scottyab.rootbeer.RootBeer
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderCallback
import com.useinsider.insider.InsiderCallbackType
import config.ApiConfig
import io.branch.referral.Branch
import io.cyvenor.tada.rider.data.legacy.app.param.ReAuthFailLog
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.cyvenor.tada.rider.network.core.ErrorHandling
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import token.FirebaseTokenProvider
import token.IntegrityTokenProvider
import usecase2.RegisterDeviceUseCase

/**
 * The class adds itself as an observer of the process lifecycle in onCreate, so onDestroy below
 * runs on the process ON_DESTROY event.
 */
open class MyApplication : BaseApplication(), LifecycleObserver {
    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var eventLogger: AnalyticsTracker

    @Inject
    lateinit var registerMobileUseCase: RegisterDeviceUseCase

    @Inject
    lateinit var forgeryDelegate: AttestationLifecycle

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var setDeepLinkSealedIntentUseCase: IntentHandler

    @Inject
    lateinit var priceFormatter: PriceFormatter

    /**
     * Non-null only while a re-auth capture subscription is active; subscribeReAuthFailures checks
     * it so that only one capture runs at a time.
     */
    private var disposable: Disposable? = null

    /**
     * The tracker is built on first access, and that one instance is what gets registered in
     * onCreate and queried by the locale observer and the session timers.
     */
    private val activityLifecycleLazy = lazy { ActivityTracker() }

    val activityLifecycleCallbacks: ActivityTracker
        get() = activityLifecycleLazy.value

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest; the whole scope is
     * cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private val localeReceiver = LocaleChangeReceiver(scope)

    private val appUpdateManagerLazy =
        lazy { AppUpdateManagerFactory.create(applicationContext) }

    val appUpdateManager: AppUpdateManager
        get() = appUpdateManagerLazy.value

    /**
     * Disposed once on ON_DESTROY; after dispose, anything added to it is disposed immediately.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Cleared rather than disposed, so subscribeErrorHandling can add to it again after
     * clearErrorSubscriptions.
     */
    private val errorDisposables = CompositeDisposable()
    /**
     * Holds the capture window's timer and activity subscription, and is cleared each time a
     * window ends.
     */
    private val sessionDisposables = CompositeDisposable()

    /**
     * Written on the relay's thread and read on an io thread; the list is its own lock, so
     * synchronized(reAuthFailLogs) guards iteration in handleLoginRedirect.
     */
    private val reAuthFailLogs: MutableList<ReAuthFailLog> = Collections.synchronizedList(mutableListOf())

    /**
     * Ends a capture window: it stops the timer and the activity watch, and nulls disposable so
     * the next 401 can open a fresh window, then drops the collected logs.
     */
    private fun clearSessionSubscriptions() {
        sessionDisposables.clear()
        disposable?.dispose()
        disposable = null
        reAuthFailLogs.clear()
    }

    fun clearErrorSubscriptions() {
        errorDisposables.clear()
    }

    private fun logReAuthFailure(response: Response) {
        try {
            // peekBody reads a copy of the body without consuming it, so other readers of the
            // response still see the full body.
            val m = parseErrorResponse(response.peekBody(Long.MAX_VALUE))
            // Only a 401 whose error is "safe_account_identifier" is skipped; every other response
            // in the window, non-401 ones included, is recorded.
            if (response.code != 401 || m?.error != "safe_account_identifier") {
                reAuthFailLogs.add(
                    ReAuthFailLog(
                        response.request.dumpRequest(),
                        response.dumpResponse()
                    )
                )
            }
        } catch (e: Exception) {
            // Parsing or dump failures are logged and swallowed, so one bad response does not end
            // the relay subscription.
            Timber.e(e)
        }
    }

    /**
     * Every relayed response is examined on the computation scheduler, and only a 401 opens a
     * capture window.
     */
    private fun subscribeUnauthorizedErrors() {
        ResponseRelay.getRelay().observeOn(Schedulers.computation())
            .subscribe {
                handleUnauthorized(it)
            }.addTo(compositeDisposable)
    }

    private fun handleUnauthorized(response: Response) {
        if (response.code == 401) {
            subscribeReAuthFailures()
        }
    }

    private fun createNotificationChannel2() {
        // Notification channels exist only from API 26; on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel("channel_default_noti", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            mChannel.vibrationPattern = vibrationPattern
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun initThirdPartySdk() {
        Setup.initialize(this)
    }

    private fun onErrorDialogRequested(response: Response) {
        showErrorMessage(response)
    }

    private fun onUnknownHostError(e: UnknownHostException) {
        showNoConnectionToast(e)
    }

    private fun onTimeoutError(e: SocketTimeoutException) {
        showTimeoutToast(e)
    }

    private fun reportError(e: Throwable) {
        logError(e)
    }

    /**
     * The toast shows the server's message when one parses, and falls back to error_api_unknown
     * otherwise.
     */
    private fun showErrorMessage(response: Response?) {
        var errorMessage = getString(R.string.error_api_unknown)
        if (response != null) {
            // If the response has no body, the method returns without showing any toast.
            val clonedBody = response.body?.source() ?: return
            // Buffers the whole body so that reading a clone of the buffer leaves the original
            // body unread for other consumers.
            clonedBody.request(Long.MAX_VALUE)
            val clonedBodyString = clonedBody.buffer.clone().readString(Charsets.UTF_8)
            // A plain "Unauthorized" body is not JSON, so it is mapped directly instead of going
            // through Gson.
            val errorResponse = if (clonedBodyString == "Unauthorized") {
                ErrorResponseModel(error = "Unauthorized")
            } else {
                try {
                    Gson().fromJson(clonedBodyString, ErrorResponseModel::class.java)
                } catch (e: Exception) {
                    logError(e, "clonedBodyString: $clonedBodyString")
                    null
                }
            }
            // These errors are handled by the screens themselves, so no toast is shown.
            if (listOf(
                    "not_in_service_area",
                    "restricted_pickup_location",
                    "restricted_waypoint_location",
                    "restricted_dropoff_location"
                ).contains(errorResponse?.error)
            ) return
            // A parsed model with a null message keeps the default text.
            errorResponse?.message?.let { errorMessage = it }
        }

        // Error callbacks can arrive off the main thread, so the toast is posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            displayToast(errorMessage)
        }
    }

    private fun displayToast(errorMessage: String) {
        showToastText(errorMessage)
    }

    /**
     * The exception is not used; timeouts show the same generic text as unknown errors.
     */
    private fun showTimeoutToast(e: SocketTimeoutException) {
        val errorMessage = getString(R.string.error_api_unknown)
        Handler(Looper.getMainLooper()).post {
            showToastMessage(errorMessage)
        }
    }

    private fun showToastMessage(errorMessage: String) {
        showToastText(errorMessage)
    }

    /**
     * As with timeouts, the exception is ignored and the generic error text is shown.
     */
    private fun showNoConnectionToast(e: UnknownHostException) {
        Handler(Looper.getMainLooper()).post {
            showDefaultErrorToast()
        }
    }

    private fun showDefaultErrorToast() {
        showToastText(getString(R.string.error_api_unknown))
    }

    /**
     * Only notification-open callbacks carrying a non-empty data.ins_dl_url_scheme are acted on;
     * any missing piece returns silently.
     */
    private fun handleInsiderNotificationOpen(payload: JSONObject, type: InsiderCallbackType) {
        if (type != InsiderCallbackType.NOTIFICATION_OPEN) return

        val dt = payload.optJSONObject("data") ?: return
        val dlUrlScheme = dt.optString("ins_dl_url_scheme").takeIf { it.isNotEmpty() } ?: return
        val uri = Uri.parse(dlUrlScheme)
        val deepLink = DeepLinkRoute.fromUri(uri)
        // The parsed URI is resolved into an action, and that action is handed to the intent
        // handler in a coroutine on the application scope.
        val deepLinkAction = deepLink.resolve(this, uri)
        scope.launch {
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(deepLinkAction))
        }
    }

    /**
     * Every locale change restarts the app unless the tracked current activity is SplashActivity;
     * the receiver stays registered until onDestroy.
     */
    private fun startLocaleObserver() {
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        registerReceiver(localeReceiver, filter)
        scope.launch {
            localeReceiver.eventFlow.collect {
                if (activityLifecycleCallbacks.currentActivityName != SplashActivity::class.java.name) {
                    restartApp(applicationContext)
                }
            }
        }
    }

    /**
     * The null check means repeated 401s during an open window neither start a second subscription
     * nor reset the 30-second timer.
     */
    private fun subscribeReAuthFailures() {
        if (disposable == null) {
            disposable = ResponseRelay.getRelay()
                .doOnSubscribe {
                    // The timers start when the subscription is made, so the window is already
                    // counting down before the first response is logged.
                    startSessionTimers(it)
                }
                .subscribe {
                    logReAuthFailure(it)
                }
        }
    }

    /**
     * The window ends either when the 30000 ms timer fires or when handleLoginRedirect reports the
     * logs, whichever comes first; both end in clearSessionSubscriptions.
     */
    private fun startSessionTimers(subscription: Disposable) {
        // Collected failures are dropped after 30 seconds.
        Observable.timer(
            30000L,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
            .subscribe {
                onSessionTimeout(it)
            }
            .addTo(sessionDisposables)

        // Each change of current activity is checked on an io thread for a switch to
        // LoginActivity.
        activityLifecycleCallbacks.currentActivityObservable.observeOn(Schedulers.io()).subscribe {
            handleLoginRedirect(it)
        }.addTo(sessionDisposables)
    }

    /**
     * Reporting needs both LoginActivity as the current activity and at least one collected log;
     * with an empty list the window stays open.
     */
    private fun handleLoginRedirect(activity: Optional<*>) {
        if (activity.value == LoginActivity::class.java.name) {
            synchronized(reAuthFailLogs) {
                if (reAuthFailLogs.isNotEmpty()) {
                    eventLogger.trackReauthFail(getBlockingString(), reAuthFailLogs)
                    clearSessionSubscriptions()
                }
            }
        }
    }

    private fun onSessionTimeout(l: Long) {
        clearSessionSubscriptions()
    }

    open fun initAnalytics() {
        PushComponents.Factory.initialize(IntegrityTokenProvider(), FirebaseTokenProvider())
    }

    /**
     * Returns RootBeer's root-detection result, which refreshPushToken sends as isRooted.
     */
    fun isFeatureEnabled(): Boolean = RootBeer(this).isRooted

    fun subscribeErrorHandling() {
        ErrorHandling.listenError(Response::class.java).subscribe {
            onErrorDialogRequested(it)
        }.addTo(errorDisposables)

        ErrorHandling.listenUnknownHostError.subscribe {
            onUnknownHostError(it)
        }.addTo(errorDisposables)

        ErrorHandling.listenTimeout.subscribe {
            onTimeoutError(it)
        }.addTo(errorDisposables)

        // Replaces the global RxJava error handler, so undeliverable errors are passed to
        // logError.
        RxJavaPlugins.setErrorHandler {
            reportError(it)
        }
    }

    /**
     * The injected preference and priceFormatter fields are read here. The Insider callback is
     * registered after Insider.init, and the activity tracker is registered before the locale and
     * relay observers that query it.
     */
    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val stripeKey = ApiConfig.STRIPE_PUBLISHABLE_KEY
        PaymentConfiguration.init(
            this,
            stripeKey
        )
        Logging.plantTree()
        initAnalytics()
        val sendbirdAppId = ApiConfig.sendBirdAppId
        Insider.Instance.init(this, "YOUR_PARTNER_NAME")
        Insider.Instance.setSplashActivity(SplashActivity::class.java)
        Insider.Instance.registerInsiderCallback(InsiderCallback { payload, callbackType -> handleInsiderNotificationOpen(payload, callbackType) })
        AppEventsLogger.activateApp(this)
        subscribeErrorHandling()
        initThirdPartySdk()
        StartupHelper.initialize(this)
        CrashLog.setUserInfo(preference.uuid2, preference.email2, preference.name2)
        SendBird.init(sendbirdAppId, this)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        registerActivityLifecycleCallbacks(forgeryDelegate)
        startLocaleObserver()
        subscribeUnauthorizedErrors()
        createNotificationChannel2()
        Branch.enableLogging()
        Branch.getAutoInstance(this)
        InstanceHolder.getInstance()?.setListener(AppContextProvider(this))
        priceFormatter.refreshPolicies()
    }

    /**
     * Disposing compositeDisposable ends the unauthorized-response watch for good, and cancelling
     * the scope stops the locale collector and any pending device registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clearSessionSubscriptions()
        compositeDisposable.dispose()
        scope.cancel()
        unregisterReceiver(localeReceiver)
    }

    fun refreshPushToken() {
        // For GMS the FCM token is also registered with chatManager. A null token on either
        // platform becomes an empty string.
        val pushToken = when (preference.phoneType) {
            PhoneType.GMS -> {
                chatManager.registerPushToken(preference.fcmToken)
                preference.fcmToken ?: ""
            }
            PhoneType.HMS -> {
                preference.hmsToken ?: ""
            }
        }
        val serverName = ApiConfig.serverName
        // For example, serverName "distServer" gives "rider", while any unlisted name gives
        // "rider_staging".
        val appType = when (serverName) {
            "distServer", "tadaDistServer" -> "rider"
            else -> "rider_staging"
        }
        // The advertising id is fetched inside the coroutine, so registration waits for that
        // lookup.
        scope.launch {
            val adId = AdvertisingIdHelper.fetchAdvertisingId(applicationContext)
            val currentLocale = getString(R.string.locale)
            val sdk = when (preference.phoneType) {
                PhoneType.GMS -> PhoneType.GMS.value
                // The HMS value is lowercased, while the GMS value is sent as is.
                PhoneType.HMS -> PhoneType.HMS.value.lowercase()
            }
            val osVersion = Build.VERSION.SDK_INT.toString()
            val currentVersion = ApiConfig.appVersion
            val phoneIdentifier = getBlockingString()
            val isRooted = isFeatureEnabled()
            val params =
                RegisterDeviceUseCase.Param(
                    pushToken,
                    currentLocale,
                    "android",
                    sdk,
                    osVersion,
                    appType,
                    currentVersion,
                    phoneIdentifier,
                    isRooted,
                    adId
                )
            registerMobileUseCase.executeSafely(params)
        }
    }

    companion object {
        /**
         * Uses Android's off/on timing in milliseconds: wait 0, vibrate 100, pause 100, vibrate
         * 500, then pause 100.
         */
        private val vibrationPattern = longArrayOf(0, 100, 100, 500, 100)
    }
}
