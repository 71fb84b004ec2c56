/*
 * Tests RegisterDeviceUseCase against a live BackendStandIn. The use case is wired by hand to a
 * UserRepository built from Retrofit APIs, an in-memory Room database, a PreferenceStorage and an
 * analytics tracker. Each test gets a new backend and database in `setUp`, and `tearDown` closes
 * the database. Two OkHttp clients differ only in their interceptor: one basic, one bearer that is
 * given the preference. So whether a test stores an access token decides whether the request goes
 * out signed in.
 */
package usecase2

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.error.BookingOutcome
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import io.branch.referral.Branch
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.core.di.RetrofitModule
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The device registration MyApplication makes when the push token is refreshed: the use case,
 * UserRepository and TadaApi against the backend stand-in, which keeps the rider's devices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterDeviceUseCaseTest {
    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var api: TadaApi
    private lateinit var useCase: RegisterDeviceUseCase

    /**
     * Every field is fixed except the IMEI, which is the one value the first test reads back.
     */
    private fun device(imei: String) = RegisterDeviceUseCase.Param(
        "push-token", "en", "android", "GMS", "34", "rider_staging", "1.0.0", imei, false, "ad-id"
    )

    @Before
    fun setUp() {
        // A new backend for each test, so members and devices do not carry over between tests.
        backend = BackendStandIn.startForApp()
        val context = RuntimeEnvironment.getApplication()
        Branch.getAutoInstance(context, "key_test_local")
        preference = PreferenceStorage(context.getSharedPreferences("register-device", Context.MODE_PRIVATE), Gson())
        val tracker = AnalyticsFactory().run {
            createAnalyticsTracker(context, createAppEventsLogger(context), createFirebaseAnalytics(context), preference)
        }
        // Both APIs share the base URL, Gson and RxJava2 adapters; only the OkHttp client differs.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        // The bearer client gets a login-event handler with an empty body and the same preference
        // the tests write the token to.
        api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(LoginEventHandler { }, preference)).build())
            .create(TadaApi::class.java)
        // Queries on the main thread are allowed because `runBlocking` runs each test on the test
        // thread, which Robolectric treats as the main thread.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        // The repository gets `api` and `basicApi` twice each, in these positions.
        useCase = RegisterDeviceUseCase(Dispatchers.IO, UserRepository(api, api, basicApi, basicApi, preference, tracker, db))
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun aSignedInRidersDeviceIsRegistered() = runBlocking {
        val phone = "+6590001111"
        backend.addMember(phone, "Dana")
        // Registers the member and stores only the first token of the pair, so the bearer
        // interceptor has a session.
        preference.accessToken = backend.issueTokens(phone).first

        val outcome = useCase.executeSafely(device("device-imei-1"))

        assertTrue(outcome is BookingOutcome.Success)
        // Reads the member back from the backend through the same API, to show the IMEI was stored
        // there.
        assertEquals("device-imei-1", api.fetchMeAsSuspend().imei)
    }

    @Test
    fun withoutASessionTheRegistrationFails() = runBlocking {
        // With no token stored, the registration must fail, and `executeSafely` must give
        // BookingFailure rather than throw.
        preference.accessToken = null

        val outcome = useCase.executeSafely(device("device-imei-2"))

        assertTrue(outcome is BookingOutcome.BookingFailure)
    }
}
