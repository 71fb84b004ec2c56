/*
 * Checks CheckAppUpdateUseCase against versions published on a BackendStandIn server for the rider
 * Android app. setUp wires a real UserRepository to that server. Each test publishes required,
 * optional and latest versions and reads the popup type the use case returns, along with the
 * isUpdateRequired flag it stores. One test checks that a later ClearUserDataUseCase run
 * suppresses the optional popup. Another checks that having a ride in progress skips the version
 * request altogether.
 */
package app.account2

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.preferences.PreferenceStorage
import com.google.gson.Gson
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resource.Resource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The launch job's update check: the splash asks the backend stand-in's version check, and the
 * versions it publishes against the app's own (1.0.0), with what is stored, decide the popup
 * the splash shows before it moves on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckAppUpdateUseCaseTest {
    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        // The program's Retrofit module reads the app's stand-in address once, on first use; this
        // test keeps its own stand-in, so that what it publishes stays its own.
        BackendStandIn.startForApp()
        // Only this instance's baseUrl is used by the clients below, so the versions it publishes
        // are the only ones the use case sees.
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // The preference file name is used only by this test class.
        preference = PreferenceStorage(context.getSharedPreferences("app-update", Context.MODE_PRIVATE), Gson())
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
        // queries run on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Builds a new use case on every call and casts the result to Success, so a failed check fails
     * the test.
     */
    private fun check(): UpdatePopupType = runBlocking {
        val result = CheckAppUpdateUseCase(Dispatchers.IO, repository, preference).executeSafely(Unit)
        (result as Resource.Success).data.updatePopupType
    }

    @Test
    fun aRequiredVersionNewerThanTheAppForcesTheUpdate() {
        // The required version 1.2.0 is above the app's 1.0.0, so the use case must return
        // Required and store true in isUpdateRequired.
        backend.account.publishVersion("rider", "android", required = "1.2.0", optional = "1.2.0", latest = "1.2.0")

        assertEquals(UpdatePopupType.Required, check())
        assertTrue(preference.isUpdateRequired)
    }

    @Test
    fun anOptionalUpdateIsOfferedUntilTheRiderPutsItOffForTheDay() {
        // The flag starts as true so the test can see the optional result clear it: the required
        // version 0.9.0 is below the app's 1.0.0, while the optional 1.1.0 is above it.
        preference.isUpdateRequired = true
        backend.account.publishVersion("rider", "android", required = "0.9.0", optional = "1.1.0", latest = "1.1.0")

        assertEquals(UpdatePopupType.Optional, check())
        assertFalse(preference.isUpdateRequired)

        // After ClearUserDataUseCase runs, the same published versions must yield no popup.
        runBlocking { ClearUserDataUseCase(Dispatchers.IO, repository).executeSafely(Unit) }
        assertEquals(UpdatePopupType.None, check())
    }

    @Test
    fun noPopupWhenTheAppIsCurrentOrARideIsUnderWay() {
        // When all three versions equal the app's version, no popup is shown.
        backend.account.publishVersion("rider", "android", required = "1.0.0", optional = "1.0.0", latest = "1.0.0")
        assertEquals(UpdatePopupType.None, check())

        backend.account.publishVersion("rider", "android", required = "2.0.0", optional = "2.0.0", latest = "2.0.0")
        // Once currentRideId is set, even a required 2.0.0 gives None. The unchanged count of
        // app_version lines in the server log shows that no version request was made.
        preference.currentRideId = "ride-1"
        val asked = backend.log.count { it.contains("app_version") }
        assertEquals(UpdatePopupType.None, check())
        assertEquals(asked, backend.log.count { it.contains("app_version") })
    }
}
