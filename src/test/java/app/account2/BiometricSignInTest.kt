/*
 * Checks biometric sign-in against a BackendStandIn server that has one registered member whose
 * session tokens are saved before each test. setUp wires a real UserRepository to that server
 * through two Retrofit clients and an in-memory Room database. One test gets a long refresh token
 * from the current session, signs out, and exchanges the token for a new session twice, expecting
 * a fresh access token each time. It then expects an unknown token to be refused. The other test
 * adds stored biometric pieces one at a time and watches checkEnabledBiometricSetting turn on and
 * off.
 */
package app.account2

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.preferences.PreferenceStorage
import app.security.crypto.SecurePrefsCleaner
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.GrantType
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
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
import org.junit.Assert.assertNotEquals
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
 * The launch job's biometric check: the splash offers biometric sign-in only while the stored
 * long refresh token, its IV and the rider it was linked to are all there and the rider asked
 * for it, and after the fingerprint check it trades the token for a new session at the backend
 * stand-in, on every launch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BiometricSignInTest {
    /**
     * Phone number of the member that setUp registers and issues the starting tokens for.
     */
    private val phone = "+6598765432"

    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        // The program's Retrofit module reads the app's stand-in address once, on first use; this
        // test keeps its own stand-in, so that what it publishes stays its own.
        BackendStandIn.startForApp()
        // Only this instance's baseUrl feeds the Retrofit builder below, so every repository call
        // in this test reaches this server.
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // The preference file name is used only by this test class.
        preference = PreferenceStorage(context.getSharedPreferences("biometric", Context.MODE_PRIVATE), Gson())
        val analytics = AnalyticsFactory()
        val tracker = analytics.createAnalyticsTracker(context, analytics.createAppEventsLogger(context), analytics.createFirebaseAnalytics(context), preference)
        // Both clients share the base URL, Gson converter and RxJava2 adapter; they differ only in
        // the interceptor they carry.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        // The bearer interceptor is given the same PreferenceStorage, so a TokenModel saved later
        // changes what later api calls send.
        val api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(LoginEventHandler { }, preference)).build())
            .create(TadaApi::class.java)
        // The database lives only in memory and is closed in tearDown; allowMainThreadQueries lets
        // queries run on whatever thread the test is using.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)

        // Each test starts signed in: the member exists on the server and its freshly issued
        // tokens are stored.
        backend.addMember(phone, "Mei")
        val (access, refresh) = backend.issueTokens(phone)
        preference.saveTokenModel(TokenModel(access_token = access, refresh_token = refresh))
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * Runs OAuthLoginUseCase with a refresh-token grant and returns the Resource it produces,
     * blocking until it completes.
     */
    private fun signInWith(longToken: String) = runBlocking {
        OAuthLoginUseCase(Dispatchers.IO, repository).executeSafely(
            OAuthParam(grant_type = GrantType.REFRESH_TOKEN.value, refresh_token = longToken, imei = "device-1")
        )
    }

    /**
     * Saving an empty TokenModel stands for signing out; the next isLoggedIn check must then be
     * false.
     */
    private fun signOut() = preference.saveTokenModel(TokenModel())

    @Test
    fun theLongRefreshTokenSignsTheRiderInOnEachLaunchAndAnUnknownOneIsRefused() {
        // The long refresh token comes back from getCorpMembers when it is called with the
        // session's refresh token; the !! fails the test if either token is missing.
        val longToken = runBlocking { repository.getCorpMembers(preference.refreshToken!!) }.refresh_token!!

        signOut()
        assertFalse(repository.isLoggedIn())
        assertTrue(signInWith(longToken) is Resource.Success)
        assertTrue(repository.isLoggedIn())
        val firstSession = preference.accessToken

        // A second exchange of the same long token must also succeed, and it must produce a
        // different access token, so the token is reusable and each exchange yields a new session.
        signOut()
        assertTrue(signInWith(longToken) is Resource.Success)
        assertNotEquals(firstSession, preference.accessToken)

        signOut()
        // An unknown token must come back as Resource.Error carrying "invalid_grant", and the
        // rider stays signed out.
        val refused = signInWith("never-issued")
        assertTrue(refused is Resource.Error)
        assertEquals("invalid_grant", (refused as Resource.Error).error?.error)
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun biometricSignInIsOfferedOnlyWithTheWholeStoredSetupAndClearingItTurnsItOff() {
        // With only the encrypted token stored, the setting reads as off; adding the IV turns it
        // on.
        preference.cryptoLongRefreshToken = "c2VhbGVk"
        assertFalse(repository.checkEnabledBiometricSetting())

        preference.initializationVector = "aXY="
        assertTrue(repository.checkEnabledBiometricSetting())

        // Passing true also requires linkBiometricToUuid to match the stored uuid2.
        preference.linkBiometricToUuid = "another-rider"
        assertFalse(repository.checkEnabledBiometricSetting(true))
        preference.linkBiometricToUuid = preference.uuid2
        assertTrue(repository.checkEnabledBiometricSetting(true))

        // clearSensitivePrefs must switch the setting off and reset the auto-login flag that was
        // set just before it.
        preference.checkAutoBiometricLogin = true
        SecurePrefsCleaner.clearSensitivePrefs(preference)
        assertFalse(repository.checkEnabledBiometricSetting())
        assertFalse(preference.checkAutoBiometricLogin)
    }
}
