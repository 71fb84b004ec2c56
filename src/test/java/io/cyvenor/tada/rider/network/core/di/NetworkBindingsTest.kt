package io.cyvenor.tada.rider.network.core.di

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.di2.DaggerAppComponent
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.network.core.ErrorHandling
import kotlinx.coroutines.runBlocking
import modules.ApplicationModule
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import standin.backend.BackendStandIn

/**
 * The network layer as the application component builds it (RetrofitModule's clients and
 * Retrofits, app/network2's APIs), against the backend stand-in at config.ApiConfig's base URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkBindingsTest {
    private val backend = BackendStandIn.startForApp()
    private val component = DaggerAppComponent.builder()
        .module(ApplicationModule(RuntimeEnvironment.getApplication()))
        .build()

    @Test
    fun versionCheckGoesThroughTheBasicApiToTheBackend() = runBlocking {
        val version = component.tadaBasicApi.requestVersion("tada", "rider", "android", "SG")

        // The expected id is the four request arguments joined by hyphens.
        assertEquals("tada-rider-android-SG", version.id)
        assertEquals("1.0.0", version.required)
        assertTrue(backend.log.any { it.startsWith("GET /inboxsvc/api/v2/app_version?") })
    }

    @Test
    fun failedResponsesReachGlobalErrorHandlingUnlessThePathIsExempt() = runBlocking {
        val failedPaths = mutableListOf<String>()
        // Collects the encoded path of every failed response the bus publishes while this
        // subscription is active.
        val subscription = ErrorHandling.listenError(Response::class.java)
            .subscribe { failedPaths.add(it.request.url.encodedPath) }

        // A refresh token the backend never issued is refused; an unknown referral code fails
        // too, but its lookup is on the no-toast list.
        val refresh = runCatching {
            component.tadaBasicApi.login(OAuthParam(grant_type = "refresh_token", refresh_token = "unknown", imei = "device-1"))
        }
        // runCatching holds each failure, so both calls run and can be checked afterwards.
        val referralCode = runCatching { component.tadaBasicApi.checkReferralCodes("ABC123") }
        // Disposed before the assertions, so nothing published later adds to the list.
        subscription.dispose()

        // If login did not fail with an HttpException, the cast itself throws and the test fails.
        assertEquals(401, (refresh.exceptionOrNull() as HttpException).code())
        assertTrue(referralCode.isFailure)
        assertTrue("/accountsvc/v1/oauth/token" in failedPaths)
        // The referral lookup failed, but it must not have been published on the bus.
        assertTrue(failedPaths.none { it.startsWith("/membersvc/api/v1/referral_codes/") })
    }
}
