package io.cyvenor.tada.rider.view.splash

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.account2.CheckAppUpdateUseCase
import app.account2.ClearUserDataUseCase
import app.account2.OAuthLoginUseCase
import app.account2.ShouldFetchUseCase
import app.account2.SplashRouteUseCase
import app.account2.UpdatePopupType
import app.analytics2.AnalyticsFactory
import app.data.InboxRepository
import app.data.RideApi
import app.data.UserRepository
import app.mapper2.MaintenanceMapper
import app.preferences.PreferenceStorage
import app.ride.GetRideUseCase
import app.user.UsersRepository
import app.user2.IntentHandler
import app.user2.UserListQuery
import com.google.gson.Gson
import inbox.usecase.MaintenanceUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel
import io.cyvenor.tada.rider.db.TadaDatabase
import io.cyvenor.tada.rider.network.core.di.RetrofitModule
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.handler.LoginEventHandler
import kotlinx.coroutines.Dispatchers
import language.LanguageUseCase
import languagedata.LanguageRepository
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * The splash screen's start decision as SplashViewModel hands it to the screen: the login screen
 * for a rider with no session, and an update popup that holds the route back until the rider has
 * dealt with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {
    private val phone = "+6591113333"

    private lateinit var backend: BackendStandIn
    private lateinit var preference: PreferenceStorage
    private lateinit var db: TadaDatabase
    private lateinit var viewModel: SplashViewModel

    /**
     * A dynamic proxy implementing RideApi; every method throws an AssertionError naming the
     * method. It is handed to GetRideUseCase in place of a real ride client.
     */
    private val noRides = java.lang.reflect.Proxy.newProxyInstance(RideApi::class.java.classLoader, arrayOf(RideApi::class.java)) { _, method, _ ->
        throw AssertionError("unexpected ride call ${method.name}")
    } as RideApi

    @Before
    fun setUp() {
        // `backend` is the instance returned by `start()`, and its baseUrl is what both Retrofit
        // clients below target.
        BackendStandIn.startForApp()
        backend = BackendStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        // A dedicated preferences file, also handed to the bearer interceptor and the use cases,
        // so tokens saved here in a test are the ones the API calls send.
        preference = PreferenceStorage(context.getSharedPreferences("splash-view-model", Context.MODE_PRIVATE), Gson())
        val analytics = AnalyticsFactory()
        val tracker = analytics.createAnalyticsTracker(context, analytics.createAppEventsLogger(context), analytics.createFirebaseAnalytics(context), preference)
        // Both clients share the base URL, the Gson converter and the RxJava2 call adapter; only
        // the OkHttp client differs.
        fun retrofit(client: OkHttpClient) = Retrofit.Builder()
            .baseUrl(backend.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        // Client for the endpoints that take the basic interceptor.
        val basicApi = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBasicInterceptor()).build())
            .create(TadaBasicApi::class.java)
        // Client whose bearer interceptor reads its token from `preference`; the LoginEventHandler
        // passed in does nothing.
        val api = retrofit(OkHttpClient.Builder().addInterceptor(RetrofitModule.providesBearerInterceptor(LoginEventHandler { }, preference)).build())
            .create(TadaApi::class.java)
        // `allowMainThreadQueries` stops Room from rejecting queries issued on the main looper,
        // where the view model's work is pumped.
        db = Room.inMemoryDatabaseBuilder(context, TadaDatabase::class.java).allowMainThreadQueries().build()
        // UserRepository takes four API arguments; `api` fills two of them and `basicApi` the
        // other two.
        val repository = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
        // The same ShouldFetchUseCase instance goes to the view model and to SplashRouteUseCase.
        val getUser = ShouldFetchUseCase(Dispatchers.IO, repository)
        // One UsersRepository backs both UserListQuery and IntentHandler below.
        val deepLinks = UsersRepository()
        viewModel = SplashViewModel(
            repository,
            getUser,
            ClearUserDataUseCase(Dispatchers.IO, repository),
            preference,
            tracker,
            OAuthLoginUseCase(Dispatchers.IO, repository),
            SplashRouteUseCase(
                Dispatchers.IO,
                preference,
                repository,
                MaintenanceUseCase(Dispatchers.IO, InboxRepository(api, preference)),
                CheckAppUpdateUseCase(Dispatchers.IO, repository, preference),
                getUser,
                GetRideUseCase(Dispatchers.IO, noRides),
            ),
            LanguageUseCase(Dispatchers.IO, LanguageRepository(preference)),
            MaintenanceMapper(),
            UserListQuery(deepLinks),
            IntentHandler(deepLinks),
        )
        // The member exists before either test calls `login`.
        backend.addMember(phone, "Ben")
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /** Runs the main looper (the view model's scope) while the use cases work off it. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 10 seconds. On timeout it returns without failing, so the assertions
        // that follow report the failure.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            // Runs the tasks posted to the main looper, then sleeps 10 ms to give the IO threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun withNoSessionTheSplashOpensTheLoginScreen() {
        // No token has been saved in this test, so the route goes to login.
        viewModel.login("device-1", "en")
        waitFor { viewModel.launchEventsLiveData.value != null }

        assertEquals(SplashEvent.Login, viewModel.launchEventsLiveData.value?.peekContent())
    }

    @Test
    fun anOptionalUpdateHoldsTheRouteUntilThePopupIsDealtWith() {
        // The pair from `issueTokens` is saved as the access and refresh token, giving the bearer
        // interceptor a session.
        val (access, refresh) = backend.issueTokens(phone)
        preference.saveTokenModel(TokenModel(access_token = access, refresh_token = refresh))
        // Publishes no required version and an optional one of 999.0.0, so the update check yields
        // the Optional popup asserted below.
        backend.account.publishVersion("rider", "android", required = "", optional = "999.0.0", latest = "999.0.0")

        viewModel.login("device-1", "en")
        // This test waits on the popup flow, not on the launch LiveData, which stays empty here.
        waitFor { viewModel.launchEventsFlow.value != UpdatePopupType.None }

        assertEquals(UpdatePopupType.Optional, viewModel.launchEventsFlow.value)
        // The route is held back while the popup is pending.
        assertNull(viewModel.launchEventsLiveData.value)

        // `initLaunchNavigation` releases the route. The Map event is asserted right after, with
        // no `waitFor`.
        viewModel.initLaunchNavigation()
        assertEquals(SplashEvent.Map, viewModel.launchEventsLiveData.value?.peekContent())
    }
}
