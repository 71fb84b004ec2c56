/*
 * Builds the login stack by hand and drives LoginViewModel2 and AuthViewModel against a
 * BackendStandIn started for the app. The stack is a SharedPreferences-backed PreferenceStorage,
 * an analytics tracker, two Retrofit clients carrying the app's basic and bearer interceptors, an
 * in-memory Room database and a UserRepository over all of them. The use cases run on
 * Dispatchers.IO while results come back through LiveData and flows on the main looper, so each
 * step is followed by waitFor, which idles the looper until a result shows up or ten seconds pass.
 * One-time codes are read from the backend's request log, not returned by any API.
 */
package app.login

import app.location4.LocationReceiver
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.room.Room
import app.account2.CheckIdentifierUseCase
import app.account2.LoadByImeiUseCase
import app.account2.OAuthLoginUseCase
import app.account2.RequestOtpUseCase
import app.account2.ShouldFetchUseCase
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.location4.FusedLocationProviderClient2
import app.phone.parse.PhoneNumberHelper
import app.preferences.PreferenceStorage
import app.recaptcha.RecaptchaTokenProvider
import com.google.gson.Gson
import io.branch.referral.Branch
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierType
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.core.di.RetrofitModule
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import io.cyvenor.tada.rider.view.login.PhoneNumberData
import io.cyvenor.tada.rider.view.login.PhoneNumberState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The login job's path below the screens: LoginViewModel2 with the account use cases,
 * UserRepository and the Retrofit APIs, against the backend stand-in. A number gets a one-time
 * code (read from the stand-in's SMS log, as the rider reads the SMS), the number is found, the
 * code signs the rider in, and the session and profile are stored. Then the rules it rests on: a
 * number the device rejects, a wrong code, an unknown number, a saved refresh token used twice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginJobTest {
    /**
     * The number is kept in international form; number wraps it with its region and dialling
     * prefix, as the view model takes it.
     */
    private val phone = "+6591234567"
    private val number = PhoneNumberData(phone, "SG", "+65")

    /**
     * All of these are set again in setUp before each test.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var context: Context
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var repository: UserRepository
    private lateinit var tracker: AnalyticsTracker

    /** No fix is known on the test device, so the OTP request goes without a region. */
    private val noLocation = object : FusedLocationProviderClient2 {
        override suspend fun getLastLocation(): Location = throw IllegalStateException("no location fix")
        override suspend fun getLocation(): Location? = null
        override fun requestLocationUpdates(request: LocationRequestConfig, listener: LocationUpdateListener, looper: Looper) {}
        override fun removeLocationUpdates(listener: LocationUpdateListener) {}
        override fun getLastLocation(onSuccess: LocationReceiver?, onComplete: LocationReceiver?, onFailure: ((Exception) -> Unit)?) {
            onFailure?.invoke(IllegalStateException("no location fix"))
        }
    }

    @Before
    fun setUp() {
        // The app's stand-in: RetrofitModule (whose interceptors these APIs use) reads its address.
        backend = BackendStandIn.startForApp()
        context = RuntimeEnvironment.getApplication()
        // MyApplication.onCreate starts Branch before anything tracks a user (with the manifest's
        // key; the plain Application here has none, so a local one is given).
        Branch.getAutoInstance(context, "key_test_local")
        // The test's assertions on accessToken, signedInUser and email read this same storage, and
        // the bearer interceptor built below also reads it.
        preference = PreferenceStorage(context.getSharedPreferences("login-job", Context.MODE_PRIVATE), Gson())
        tracker = AnalyticsFactory().run {
            createAnalyticsTracker(context, createAppEventsLogger(context), createFirebaseAnalytics(context), preference)
        }
        // Both APIs share the backend's base URL, Gson and the RxJava2 call adapter; they differ
        // only in the OkHttp client and its interceptor.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        // The sign-out handler passed to the bearer interceptor does nothing, since no test here
        // waits on a sign-out event.
        val signedOut = LoginEventHandler { }
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        val api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(signedOut, preference)).build())
            .create(TadaApi::class.java)
        // The database lives in memory, so each test starts empty, and tearDown closes it;
        // allowMainThreadQueries lifts Room's check on main-thread queries.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * A new view model on each call, with every use case on Dispatchers.IO over the same
     * repository. RequestOtpUseCase gets NoRides, so any call it makes to the ride gateway throws
     * UnsupportedOperationException with the method's name.
     */
    private fun viewModel() = LoginViewModel2(
        repository,
        RequestOtpUseCase(Dispatchers.IO, repository, NoRides),
        preference,
        tracker,
        PhoneNumberHelper(context),
        OAuthLoginUseCase(Dispatchers.IO, repository),
        CheckIdentifierUseCase(Dispatchers.IO, repository),
        ShouldFetchUseCase(Dispatchers.IO, repository),
        LoadByImeiUseCase(Dispatchers.IO, repository),
        noLocation
    )

    /**
     * The main looper is idled right after initialize, so the work it posted there has run before
     * validatePhone uses the provider.
     */
    private fun recaptcha() = RecaptchaTokenProvider().also {
        it.initialize(context)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds, while the IO work answers. */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms and, after 10 seconds, fails with an IllegalStateException saying
        // "timed out". Idling on each pass lets main-thread posts, such as LiveData updates and
        // Dispatchers.Main resumptions, run between the IO results.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Takes the last log entry that starts with "SMS to <phone>:", keeps the text after the first
     * ": " and returns its first six characters; for an entry "SMS to <phone>: 123456 ..." it
     * gives "123456". It returns null when no SMS has been logged.
     */
    private fun smsCode(): String? =
        backend.log.lastOrNull { it.startsWith("SMS to $phone:") }?.substringAfter(": ")?.take(6)

    /**
     * An OTP grant for the test number with the given code and the same device id, "device-1",
     * that the other calls pass.
     */
    private fun otpParam(code: String?) =
        OAuthParam(grant_type = GrantType.OTP.value, phone = phone, code = code, imei = "device-1")

    /**
     * The collector is started before validatePhone, so the flow's first emission cannot be
     * missed. Dispatchers.Main.immediate starts it at once on the test's main thread. Once an
     * answer arrives, the collector is cancelled so it does not outlive the test.
     */
    private fun requestCode(vm: LoginViewModel2): OtpResultUiModel {
        var sent: OtpResultUiModel? = null
        val collecting = GlobalScope.launch(Dispatchers.Main.immediate) { sent = vm.getOtpRequestFlow().first() }
        vm.validatePhone(PhoneNumberState.Success(number), recaptcha(), "device-1")
        waitFor { sent != null }
        collecting.cancel()
        return sent!!
    }

    @Test
    fun aKnownNumberSignsInWithTheCodeTheStandInSent() {
        backend.addMember(phone, "Ann Lee", "ann@example.com")
        val vm = viewModel()

        val sent = requestCode(vm)
        assertEquals(phone, sent.phoneNumberData.phone)
        // The 60-second resend throttle comes from the backend's OTP answer, not from the client.
        assertEquals(60L, sent.otpThrottleSeconds)
        val code = smsCode()!!

        vm.checkIdentifier(IdentifierType.PHONE, phone, "device-1")
        waitFor { vm.getIdentifierCheckResultsLiveData().value != null }
        // A number the backend has a member for is reported as known.
        assertEquals(CheckIdentifierUseCase.CheckIdentifierResult.CheckIdentifier(true), vm.getIdentifierCheckResultsLiveData().value)

        vm.loginWithOAuth(otpParam(code))
        waitFor { vm.getLoginResultsLiveData().value != null }
        val result = vm.getLoginResultsLiveData().value
        // The result's toString is the failure message, so an Error shows its contents if the
        // login fails.
        assertTrue(result.toString(), result is Resource.Success)
        assertEquals("Ann Lee", ((result as Resource.Success).data as UserModel).name)
        assertFalse(preference.accessToken.isNullOrBlank())
        // A successful login stores a non-blank access token, the member's uuid as the signed-in
        // user and the member's email.
        assertEquals(backend.member(phone)!!.uuid, preference.signedInUser)
        assertEquals("ann@example.com", preference.email)
    }

    @Test
    fun aNumberTheDeviceRejectsAsksForNoCode() {
        val vm = viewModel()
        // Counts the OTP requests the backend has logged so far; the same count afterwards shows
        // that the rejected number sent nothing.
        val requestsBefore = backend.log.count { it == "POST /accountsvc/v1/otp" }

        vm.validatePhone(PhoneNumberState.Success(PhoneNumberData("+65123", "SG", "+65")), recaptcha(), "device-1")
        waitFor { !vm.getIsLoading().value }

        assertEquals(requestsBefore, backend.log.count { it == "POST /accountsvc/v1/otp" })
    }

    @Test
    fun aWrongCodeIsRefusedAndNoSessionIsStored() {
        backend.addMember(phone, "Ann Lee", "ann@example.com")
        val vm = viewModel()
        requestCode(vm)
        // Each digit d becomes 9 - d, so "123456" turns into "876543". Since 9 is odd no digit
        // maps to itself, and the wrong code differs from the sent one in every place.
        val wrong = smsCode()!!.map { '0' + ('9' - it) }.joinToString("")

        vm.loginWithOAuth(otpParam(wrong))
        waitFor { vm.getLoginResultsLiveData().value != null }

        val result = vm.getLoginResultsLiveData().value as Resource.Error<*>
        // The error body's error field names the reason, and neither a token nor a signed-in user
        // is left in storage.
        assertEquals("invalid_otp", result.error?.error)
        assertNull(preference.accessToken)
        assertNull(preference.signedInUser)
    }

    @Test
    fun aNumberTheBackendDoesNotKnowIsSentToSignUp() {
        val vm = viewModel()

        vm.checkIdentifier(IdentifierType.PHONE, "+6598765432", "device-1")
        waitFor { vm.getIdentifierCheckResultsLiveData().value != null }

        // An unregistered number comes back as CheckIdentifier(false).
        assertEquals(CheckIdentifierUseCase.CheckIdentifierResult.CheckIdentifier(false), vm.getIdentifierCheckResultsLiveData().value)
    }

    @Test
    fun aSavedRefreshTokenSignsInOnceAndIsThenRefusedAsExpired() {
        backend.addMember(phone, "Ann Lee", "ann@example.com")
        // issueTokens returns a pair, and only its second part is used here, as the refresh token
        // to sign in with.
        val (_, saved) = backend.issueTokens(phone)
        val vm = AuthViewModel(preference, OAuthLoginUseCase(Dispatchers.IO, repository), ShouldFetchUseCase(Dispatchers.IO, repository))

        vm.refreshAuthToken(saved, "device-1")
        waitFor { vm.refreshLiveData.value != null }
        assertTrue(vm.refreshLiveData.value.toString(), vm.refreshLiveData.value is Resource.Success)
        assertFalse(preference.accessToken.isNullOrBlank())

        // A second view model is used so that its refreshLiveData starts empty and waitFor sees
        // only the answer to the reused token, which the backend now refuses with "invalid_grant".
        val again = AuthViewModel(preference, OAuthLoginUseCase(Dispatchers.IO, repository), ShouldFetchUseCase(Dispatchers.IO, repository))
        again.refreshAuthToken(saved, "device-1")
        waitFor { again.refreshLiveData.value != null }
        val refused = again.refreshLiveData.value as Resource.Error<*>
        assertEquals("invalid_grant", refused.error?.error)
    }
}

/** The ride gateway is asked only for the region of a location fix, which the test device lacks. */
private val NoRides: app.data.RideApi = java.lang.reflect.Proxy.newProxyInstance(
    app.data.RideApi::class.java.classLoader,
    arrayOf<Class<*>>(app.data.RideApi::class.java),
    java.lang.reflect.InvocationHandler { _, method, _ -> throw UnsupportedOperationException(method.name) }
) as app.data.RideApi
