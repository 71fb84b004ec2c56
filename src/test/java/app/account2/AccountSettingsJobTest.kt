/*
 * Runs the account settings use cases against a local HTTP backend, through real Retrofit clients,
 * a UserRepository, an in-memory Room database and a PreferenceStorage backed by
 * SharedPreferences. setUp registers one member and stores that member's tokens, so every test
 * starts signed in. tearDown closes the database and stops the backend. Each test checks the use
 * case's Resource result and also what landed in the preferences, the data store or the backend.
 */
package app.account2

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.param.WithdrawalRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.RequestWithdrawalResponse
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.branch.referral.Branch
import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore
import io.cyvenor.tada.rider.db.TadaDatabase
import app.data.BookingRepositoryImpl
import java.util.Date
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
 * The account settings of a signed-in rider, through the program's use cases and UserRepository to
 * the backend stand-in: marketing consents (the stored preference follows the server's answer),
 * history export by mail, account withdrawal, and profile edits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSettingsJobTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no member or log entry carries over
     * between tests.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var repository: UserRepository
    private lateinit var tracker: app.analytics.AnalyticsTracker

    /**
     * Opens the same "settings" file on every call, so a value written here is one
     * PreferenceStorage reads.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        BackendStandIn.startForApp()
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // MyApplication.onCreate starts Branch before anything identifies the rider.
        Branch.getAutoInstance(context, "key_test_local")
        preference = PreferenceStorage(prefs(), Gson())
        val analytics = AnalyticsFactory()
        // The same tracker goes to the repository and to the email consent use case.
        tracker = analytics.createAnalyticsTracker(context, analytics.createAppEventsLogger(context), analytics.createFirebaseAnalytics(context), preference)
        // Both APIs share the backend's base URL, the Gson converter and the RxJava2 adapter. Only
        // the interceptor differs.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        // The bearer interceptor is given the preference storage. The session test relies on the
        // tokens saved there being the ones sent. The login event handler does nothing here.
        val api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(LoginEventHandler { }, preference)).build())
            .create(TadaApi::class.java)
        // Main-thread queries are allowed because the tests block the test thread with
        // runBlocking.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        // The repository receives api and basicApi twice each, once for each of its interface
        // parameters.
        repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)

        // Registers the member, then saves the issued access and refresh tokens, so requests run
        // as that signed-in rider.
        backend.addMember("+6590001111", "Ana")
        val (access, refresh) = backend.issueTokens("+6590001111")
        preference.saveTokenModel(TokenModel(access_token = access, refresh_token = refresh))
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Blocks until the use case finishes and returns its Resource, so the preference can be read
     * right after.
     */
    private fun push(agreed: Boolean) = runBlocking {
        UpdatePushAgreedUseCase(Dispatchers.IO, repository).executeSafely(UpdatePushAgreedUseCase.Param(agreed))
    }

    private fun email(agreed: Boolean) = runBlocking {
        UpdateEmailAgreedUseCase(Dispatchers.IO, repository, tracker).executeSafely(UpdateEmailAgreedUseCase.Param(agreed))
    }

    @Test
    fun riderTurnsOffersOnAndOffAndThePreferenceFollowsTheServer() {
        // Both flags start false, so each later true can only come from a successful update.
        preference.adPush = false
        preference.emailNotiEnable = false

        assertEquals(Resource.Success(true), push(true))
        assertTrue(preference.adPush)

        assertEquals(Resource.Success(true), email(true))
        assertTrue(preference.emailNotiEnable)

        // Turning push off leaves email on, so each consent is stored on its own.
        assertEquals(Resource.Success(false), push(false))
        assertFalse(preference.adPush)
        assertTrue(preference.emailNotiEnable)
    }

    @Test
    fun withoutASessionTheChoiceIsAnErrorAndNothingIsStored() {
        preference.adPush = false
        // Replaces the session with tokens the backend never issued. The update must then fail
        // without touching adPush.
        preference.saveTokenModel(TokenModel(access_token = "unknown", refresh_token = "unknown"))

        assertTrue(push(true) is Resource.DataResultError)
        assertFalse(preference.adPush)
    }

    @Test
    fun rideHistoryIsMailedForTheRangeAsked() = runBlocking {
        val result = ExportRideHistoryUseCase(Dispatchers.IO, repository)
            .executeSafely(ExportRideHistoryUseCase.Param("ALL", 1_000L, 2_000L, "ana@example.com"))

        assertEquals(true, ((result as Resource.Success).data as SendMailResponse).success)
        // The backend log records the mail with the type and range as they were sent.
        assertTrue(backend.log.any { it.startsWith("mail to ana@example.com: Ana's rides (ALL) from 1000 to 2000") })
        val backwards = ExportRideHistoryUseCase(Dispatchers.IO, repository)
            .executeSafely(ExportRideHistoryUseCase.Param("ALL", 2_000L, 1_000L, "ana@example.com"))
        // A start after the end still comes back as a Success, but with success false in the
        // response.
        assertEquals(false, ((backwards as Resource.Success).data as SendMailResponse).success)
    }

    @Test
    fun withdrawalCanBeAskedForOnce() = runBlocking {
        // Writes the member's uuid under "UUID" in the same preferences file before the withdrawal
        // calls run.
        prefs().edit().putString("UUID", backend.member("+6590001111")!!.uuid).commit()
        suspend fun available() =
            ((CheckWithdrawalAvailableUseCase(Dispatchers.IO, repository).executeSafely(Unit) as Resource.Success).data as SimpleResponse).available
        val withdraw = WithdrawalUseCase(Dispatchers.IO, repository, preference)
        assertTrue(available())

        val asked = withdraw.executeSafely(WithdrawalUseCase.Param(WithdrawalRequestParam("moving abroad")))
        assertEquals("moving abroad", ((asked as Resource.Success).data as RequestWithdrawalResponse).description)
        // Once a withdrawal has been asked for, the check reports it is no longer available.
        assertFalse(available())

        val again = withdraw.executeSafely(WithdrawalUseCase.Param(WithdrawalRequestParam("again")))
        // A second request is refused with the backend's error code, returned as DataResultError.
        assertEquals("already_exist_withdrawal_request", (again as Resource.DataResultError).error?.error)
    }

    @Test
    fun profileEditReachesTheBackendAndANewEmailIsAskedToBeVerifiedAgain() = runBlocking {
        val uuid = backend.member("+6590001111")!!.uuid
        val dataStore = TadaDataStore(RuntimeEnvironment.getApplication(), Gson())
        // Stores a skipped email verification time of 5000 ms for this member.
        dataStore.saveSkippedEmailVerificationAt(uuid, Date(5_000))
        val update = UpdateUserUseCase(Dispatchers.IO, repository, BookingRepositoryImpl(dataStore))

        val renamed = update.executeSafely(UpdateUserUseCase.Param(name = "Ana Tan"))
        assertTrue(renamed is Resource.Success)
        assertEquals("Ana Tan", preference.name)
        // A name change alone keeps the skipped verification time.
        assertEquals(5_000L, dataStore.getSkippedEmailVerificationAt(uuid))

        assertTrue(update.executeSafely(UpdateUserUseCase.Param(email = "ana.tan@example.com")) is Resource.Success)
        assertEquals("ana.tan@example.com", backend.member("+6590001111")!!.email)
        // A new email clears the skipped time, so the rider is asked to verify again.
        assertEquals(null, dataStore.getSkippedEmailVerificationAt(uuid))
    }
}
