package app.zalnobex

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.ClutchRepositoryImpl
import app.data.UserRepository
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
 * What the clutch deep link's dialog (GlobalDialogViewModel) rests on: the connection check, the
 * connect link handed to the Clutch wallet, and the MVL-to-Clutch transform, through
 * ClutchRepositoryImpl and TadaApi against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClutchConnectTest {
    private val phone = "+6590002222"
    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var clutch: ClutchRepositoryImpl
    private lateinit var users: UserRepository

    @Before
    fun setUp() {
        backend = BackendStandIn.startForApp()
        val context = RuntimeEnvironment.getApplication()
        Branch.getAutoInstance(context, "key_test_local")
        preference = PreferenceStorage(context.getSharedPreferences("clutch-connect", Context.MODE_PRIVATE), Gson())
        val tracker = AnalyticsFactory().run {
            createAnalyticsTracker(context, createAppEventsLogger(context), createFirebaseAnalytics(context), preference)
        }
        // One builder serves both clients; only the interceptor differs: the basic one for
        // TadaBasicApi, and the bearer one, built on preference, for TadaApi.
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
        // Room refuses queries on the main thread unless this is allowed, and the test thread is
        // Robolectric's main thread.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        // UserRepository takes TadaApi and TadaBasicApi twice each, given here as the same two
        // instances; only the connect-link test uses it.
        users = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
        clutch = ClutchRepositoryImpl(api, basicApi)
        // The member is added before tokens are issued for its phone; the first of the issued pair
        // is stored as the access token.
        backend.addMember(phone, "Kim")
        preference.accessToken = backend.issueTokens(phone).first
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun aRiderIsConnectedOnceTheWalletLinksTheAccountAndThenTheMvlTransformIsDone() = runBlocking {
        val check = CheckClutchConnectedUseCase(Dispatchers.IO, clutch)
        val transform = MvlToClutchTransformUseCase(Dispatchers.IO, clutch)
        // Before the account is linked, the check succeeds with false and the transform succeeds
        // but reports not ok, so neither is an error.
        assertEquals(Resource.Success(false), check.executeSafely(Unit))
        assertFalse((transform.executeSafely(Unit) as Resource.Success).data.ok)

        backend.clutch.connect(backend.member(phone)!!)

        assertEquals(Resource.Success(true), check.executeSafely(Unit))
        assertTrue((transform.executeSafely(Unit) as Resource.Success).data.ok)
        assertTrue(backend.clutch.isTransformed(backend.member(phone)!!))
    }

    @Test
    fun theConnectLinkCarriesTheSessionTheAppIdAndOnlyAGivenEvent() = runBlocking {
        val connectUri = GetClutchConnectUriUseCase(Dispatchers.IO, users, clutch)
        val withEvent = Uri.parse((connectUri.executeSafely(GetClutchConnectUriUseCase.Param("ev-7")) as Resource.Success).data)
        assertEquals("zalnobex", withEvent.scheme)
        assertEquals("connect", withEvent.host)
        // The parameter t carries the stored access token as it is, f the wallet app id from
        // ApiConfig, and e the event id passed in.
        assertEquals(preference.accessToken, withEvent.getQueryParameter("t"))
        assertEquals(app.config.ApiConfig.CLUTCH_WALLET_APP_ID, withEvent.getQueryParameter("f"))
        assertEquals("ev-7", withEvent.getQueryParameter("e"))

        val withoutEvent = Uri.parse((connectUri.executeSafely(GetClutchConnectUriUseCase.Param(null)) as Resource.Success).data)
        // A null event leaves the parameter e out entirely.
        assertFalse(withoutEvent.queryParameterNames.contains("e"))

        val detail = GetClutchEventDetailUriUseCase(Dispatchers.IO, clutch)
        // The event detail link is built from the event id alone, without the session, under the
        // same scheme.
        assertEquals("zalnobex://screen/earn?i=ev-7", (detail.executeSafely(GetClutchEventDetailUriUseCase.Param("ev-7")) as Resource.Success).data)
    }
}
