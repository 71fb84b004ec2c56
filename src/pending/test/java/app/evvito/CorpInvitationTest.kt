package app.evvito

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.room.Room
import app.analytics2.AnalyticsFactory
import app.data.UserRepository
import app.deeplink2.DeepLinkAction
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import app.user.UsersRepository
import app.user2.IntentHandler
import app.user2.UserListQuery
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
import resource.Resource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import standin.backend.BackendStandIn

/**
 * What the invitation_corp deep link's dialog (GlobalDialogViewModel) rests on: the invitation
 * the link names is held (IntentHandler, UsersRepository), looked up, then accepted or declined
 * through UserRepository and TadaApi against the backend stand-in; an answered invitation is no
 * longer offered (the dialog closes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CorpInvitationTest {
    private val phone = "+6590003333"
    private lateinit var backend: BackendStandIn
    private lateinit var db: TadaDatabase
    private lateinit var users: UserRepository
    private lateinit var resources: ResourceHelper
    private val held = UsersRepository()

    @Before
    fun setUp() {
        backend = BackendStandIn.startForApp()
        val context = RuntimeEnvironment.getApplication()
        Branch.getAutoInstance(context, "key_test_local")
        val preference = PreferenceStorage(context.getSharedPreferences("corp-invitation", Context.MODE_PRIVATE), Gson())
        val tracker = AnalyticsFactory().run {
            createAnalyticsTracker(context, createAppEventsLogger(context), createFirebaseAnalytics(context), preference)
        }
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
        users = UserRepository(api, api, basicApi, basicApi, preference, tracker, db)
        resources = ResourceHelper(context)
        backend.addMember(phone, "Lee")
        preference.accessToken = backend.issueTokens(phone).first
    }

    @After
    fun tearDown() {
        db.close()
    }

    private fun openLink(id: String) = runBlocking {
        IntentHandler(held).handleIntent(
            IntentHandler.IntentParam(DeepLinkAction.InvitationCorpAction(Intent(), Uri.parse("tada://invitation_corp?id=$id")))
        )
    }

    private fun lookUp() = runBlocking {
        GetCorpInvitationUseCase(Dispatchers.IO, users, resources, UserListQuery(held)).executeSafely(Unit)
    }

    @Test
    fun theLinkedInvitationIsShownAndAcceptedOnce() = runBlocking {
        val invitation = backend.corpInvitations.invite("Acme", phone)
        openLink(invitation.id)

        assertEquals(
            Resource.Success(GetCorpInvitationUseCase.InvitationResult.Invite(
                "Acme invites you to its corporate account", "Accept to ride on your company's account."
            )),
            lookUp()
        )
        val accepted = AcceptCorpInvitationUseCase(Dispatchers.IO, users, UserListQuery(held)).executeSafely(Unit)
        assertTrue(accepted is Resource.Success)
        assertEquals("Confirmed", invitation.status)

        // Answered: the look-up no longer offers it, so the dialog closes.
        assertTrue(lookUp() is Resource.DataResultError)
    }

    @Test
    fun aDeclinedInvitationIsClosed() = runBlocking {
        val invitation = backend.corpInvitations.invite("Acme", phone)
        openLink(invitation.id)
        assertTrue(JoinCorpInvitationUseCase(Dispatchers.IO, users, UserListQuery(held)).executeSafely(Unit) is Resource.Success)
        assertEquals("Declined", invitation.status)

        // Answered: the look-up no longer offers it.
        assertTrue(lookUp() is Resource.DataResultError)
    }
}
