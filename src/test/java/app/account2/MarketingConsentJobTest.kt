package app.account2

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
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
 * The account settings' marketing consents: a signed-in rider turns push and email offers on or off,
 * the backend stand-in keeps the choice, and the stored preference follows the server's answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingConsentJobTest {
    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var repository: UserRepository
    private lateinit var tracker: app.analytics.AnalyticsTracker

    @Before
    fun setUp() {
        BackendStandIn.startForApp()
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        preference = PreferenceStorage(context.getSharedPreferences("consents", Context.MODE_PRIVATE), Gson())
        val analytics = AnalyticsFactory()
        tracker = analytics.createAnalyticsTracker(context, analytics.createAppEventsLogger(context), analytics.createFirebaseAnalytics(context), preference)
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
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)

        backend.addMember("+6590001111", "Ana")
        val (access, refresh) = backend.issueTokens("+6590001111")
        preference.saveTokenModel(TokenModel(access_token = access, refresh_token = refresh))
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    private fun push(agreed: Boolean) = runBlocking {
        UpdatePushAgreedUseCase(Dispatchers.IO, repository).executeSafely(UpdatePushAgreedUseCase.Param(agreed))
    }

    private fun email(agreed: Boolean) = runBlocking {
        UpdateEmailAgreedUseCase(Dispatchers.IO, repository, tracker).executeSafely(UpdateEmailAgreedUseCase.Param(agreed))
    }

    @Test
    fun riderTurnsOffersOnAndOffAndThePreferenceFollowsTheServer() {
        preference.adPush = false
        preference.emailNotiEnable = false

        assertEquals(Resource.Success(true), push(true))
        assertTrue(preference.adPush)

        assertEquals(Resource.Success(true), email(true))
        assertTrue(preference.emailNotiEnable)

        assertEquals(Resource.Success(false), push(false))
        assertFalse(preference.adPush)
        assertTrue(preference.emailNotiEnable)
    }

    @Test
    fun withoutASessionTheChoiceIsAnErrorAndNothingIsStored() {
        preference.adPush = false
        preference.saveTokenModel(TokenModel(access_token = "unknown", refresh_token = "unknown"))

        assertTrue(push(true) is Resource.DataResultError)
        assertFalse(preference.adPush)
    }
}
