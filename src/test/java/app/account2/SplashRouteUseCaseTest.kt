/*
 * Drives SplashRouteUseCase, which is built from real maintenance, update-check, should-fetch and
 * get-ride use cases that share one repository and one PreferenceStorage. Those use cases talk to
 * a BackendStandIn server and to FirebaseDatabase. Each test prepares stored tokens, biometric
 * values, a current ride, published versions or a maintenance entry. It then reads the next
 * SplashEvent2 and the update popup type from the returned SplashContents. The decision runs on
 * Dispatchers.IO while the test thread pumps the main looper until it finishes.
 */
package app.account2

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.InboxRepository
import app.data.RideApi
import app.data.UserRepository
import app.preferences.PreferenceStorage
import app.ride.GetRideUseCase
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import inbox.usecase.MaintenanceUseCase
import io.cyvenor.tada.rider.data.legacy.app.Description
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.core.di.RetrofitModule
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import io.cyvenor.tada.rider.view.splash.SplashEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The splash's route decision (SplashRouteUseCase, which the splash view model maps to the login
 * screen, biometric sign-in, the tab screen or the chat): from what is stored and what the backend
 * stand-in answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashRouteUseCaseTest {
    /**
     * Phone number of the member that setUp registers; tokens are issued for it only when signIn
     * is called.
     */
    private val phone = "+6591112222"

    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var useCase: SplashRouteUseCase

    /** No ride is fetched on these routes; a fetch would fail the test. */
    private val noRides = java.lang.reflect.Proxy.newProxyInstance(RideApi::class.java.classLoader, arrayOf(RideApi::class.java)) { _, method, _ ->
        throw AssertionError("unexpected ride call ${method.name}")
    } as RideApi

    @Before
    fun setUp() {
        // The program's Retrofit module reads the app's stand-in address once, on first use; this
        // test keeps its own stand-in, so that what it publishes stays its own.
        BackendStandIn.startForApp()
        // Only this instance's baseUrl is used by the clients below, so the versions it publishes
        // reach the update check.
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // The preference file name is used only by this test class.
        preference = PreferenceStorage(context.getSharedPreferences("splash-route", Context.MODE_PRIVATE), Gson())
        val analytics = AnalyticsFactory()
        val tracker = analytics.createAnalyticsTracker(context, analytics.createAppEventsLogger(context), analytics.createFirebaseAnalytics(context), preference)
        // Both clients share the base URL and converters; they differ only in the interceptor they
        // carry.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        val api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(LoginEventHandler { }, preference)).build())
            .create(TadaApi::class.java)
        // The database lives only in memory and is closed in tearDown; allowMainThreadQueries lets
        // queries run on any thread.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        val repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
        // Every collaborator shares the same repository and preference instance, so values that a
        // test stores are seen by every step of the decision.
        useCase = SplashRouteUseCase(
            Dispatchers.IO,
            preference,
            repository,
            MaintenanceUseCase(Dispatchers.IO, InboxRepository(api, preference)),
            CheckAppUpdateUseCase(Dispatchers.IO, repository, preference),
            ShouldFetchUseCase(Dispatchers.IO, repository),
            GetRideUseCase(Dispatchers.IO, noRides),
        )
        // The member exists, but no tokens are saved here, so each test starts signed out.
        backend.addMember(phone, "Ana")
    }

    @After
    fun tearDown() {
        // Publishing null at the maintenance path removes any block a test published, so later
        // tests are not affected by it.
        FirebaseDatabase.getInstance().publish(MAINTENANCE, null)
        db.close()
        backend.stop()
    }

    /** Runs the decision off the main thread while the main looper answers the Firebase tasks. */
    private fun route(event: SplashEvent? = null, imei: String = "device-1", locale: String = "en"): SplashContents {
        // The loop idles the main looper every 10 ms until the deferred completes; await then only
        // collects the finished result, and the cast to Success fails the test on an error.
        val result = GlobalScope.async(Dispatchers.IO) { useCase.executeSafely(SplashRouteUseCase.Params(imei, locale, event)) }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return (runBlocking { result.await() } as Resource.Success).data
    }

    private fun signIn() {
        // Issues fresh tokens for the member and stores them, which gives the splash a stored
        // session.
        val (access, refresh) = backend.issueTokens(phone)
        preference.saveTokenModel(TokenModel(access_token = access, refresh_token = refresh))
    }

    @Test
    fun withNoSessionTheSplashGoesToLogin() {
        // With no session, the route is Ready (the login screen) and no update popup is shown.
        val contents = route()

        assertEquals(SplashEvent2.Ready, contents.nextEvent.peekContent())
        assertEquals(UpdatePopupType.None, contents.updatePopupType)
    }

    @Test
    fun withAStoredSessionTheSplashGoesToTheTabsAfterFetchingTheRider() {
        signIn()

        assertEquals(SplashEvent2.Finished, route().nextEvent.peekContent())
        // The logged request to riders/me shows that the rider was fetched before the route moved
        // to Finished.
        assertTrue(backend.log.any { it.startsWith("GET /membersvc/api/v1/riders/me") })
    }

    @Test
    fun signedOutWithBiometricSignInSetUpTheSplashAsksForTheFingerprint() {
        // An encrypted token and its IV, with auto-login turned on, make the route Loading for the
        // fingerprint prompt; turning auto-login off brings the route back to Ready.
        preference.cryptoLongRefreshToken = "c2VhbGVk"
        preference.initializationVector = "aXY="
        preference.checkAutoBiometricLogin = true

        assertEquals(SplashEvent2.Loading, route().nextEvent.peekContent())

        preference.checkAutoBiometricLogin = false
        assertEquals(SplashEvent2.Ready, route().nextEvent.peekContent())
    }

    @Test
    fun aForcedUpdateIsAskedBeforeTheRouteIsTaken() {
        signIn()
        // Required 3.0.0 is above the app's version, yet the route is still Finished: the popup
        // type and the next event are returned together in SplashContents.
        backend.account.publishVersion("rider", "android", required = "3.0.0", optional = "3.0.0", latest = "3.0.0")

        val contents = route()
        assertEquals(UpdatePopupType.Required, contents.updatePopupType)
        assertEquals(SplashEvent2.Finished, contents.nextEvent.peekContent())
    }

    @Test
    fun aChatRouteOpensTheRideUnderWayAndNoOther() {
        signIn()
        // The chat event opens the ride only when its id matches currentRideId; any other id falls
        // through to the tabs.
        preference.currentRideId = "ride-7"

        val open = route(SplashEvent.Chat("ride-7")).nextEvent.peekContent()
        assertTrue(open is SplashEvent2.OpenRide && open.rideId == "ride-7")
        assertEquals(SplashEvent2.Finished, route(SplashEvent.Chat("ride-8")).nextEvent.peekContent())
    }

    @Test
    fun aMaintenanceBlockWinsOverEveryRouteExceptForDevicesOnItsWhiteList() {
        signIn()
        // The block lists one device IMEI as exempt; any other device gets the maintenance event.
        FirebaseDatabase.getInstance().publish(
            MAINTENANCE,
            FirebaseMaintenanceModel(block_app = true, description = Description(en = "Back at noon", ko = null), imei_white_list = listOf("tester-1")),
        )

        // No Korean text is published, so the English one is shown.
        val blocked = route(locale = "ko").nextEvent.peekContent()
        assertTrue(blocked is SplashEvent2.Maintenance && blocked.maintenanceModel.description == "Back at noon")

        // The exempt device skips the block and goes on to the normal signed-in route.
        assertEquals(SplashEvent2.Finished, route(imei = "tester-1").nextEvent.peekContent())
    }

    private companion object {
        /**
         * Firebase path shared by the maintenance test and tearDown.
         */
        const val MAINTENANCE = "v2/configuration/maintenance"
    }
}
