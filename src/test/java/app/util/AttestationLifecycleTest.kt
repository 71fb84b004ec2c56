/*
 * Runs AttestationLifecycle against a fake integrity server to check what one nonce strategy does
 * when the first activity is created. With ABUSED, the stored access token is cleared, the device
 * id is kept, the server's message is toasted, and every later activity finishes as soon as it is
 * created. With PASS, the token stays and later activities open. Coroutines run on
 * Dispatchers.Unconfined, and the main looper is idled so that work posted to it, such as the
 * toast, has happened before the checks.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import app.data.PlayIntegrityApi
import app.preferences.PreferenceStorage
import com.google.gson.Gson
import integrity.CheckIntegrityUseCase
import integrity.GenerateNonceUseCase
import io.cyvenor.tada.rider.data.legacy.app.param.CheckForgeryParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckPlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GeneratePlayIntegrityNonceBody
import io.cyvenor.tada.rider.data.legacy.app.param.GetNonceParam
import io.cyvenor.tada.rider.data.legacy.app.response.CheckForgeryResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetNonceResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The device check that runs when the first screen opens: the server's strategy for the device's
 * nonce decides whether the rider goes on or is signed out with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttestationLifecycleTest {

    /** The integrity endpoints, answering the nonce request with one strategy. */
    private class IntegrityServer(private val strategy: String) : PlayIntegrityApi {
        /**
         * Each nonce request body is kept so the test can check which device id was sent.
         */
        val nonceRequests = mutableListOf<GeneratePlayIntegrityNonceBody>()

        override suspend fun generatePlayIntegrityNonce(generatePlayIntegrityNonceBody: GeneratePlayIntegrityNonceBody): GetNonceResponse {
            nonceRequests.add(generatePlayIntegrityNonceBody)
            // Every answer carries the same nonce and message; only the strategy differs between
            // fakes.
            return GetNonceResponse("nonce-1", strategy, "This device can't use the app")
        }

        /**
         * The remaining endpoints throw, so a flow that reaches any of them fails the check
         * instead of passing silently.
         */
        override suspend fun getNonce(getNonceParam: GetNonceParam): GetNonceResponse = error("not a Huawei device")

        override suspend fun checkPlayIntegrityNonce(checkPlayIntegrityNonceBody: CheckPlayIntegrityNonceBody): CheckForgeryResponse =
            error("no attestation expected")

        override suspend fun checkForgery(checkForgeryParam: CheckForgeryParam): CheckForgeryResponse = error("no attestation expected")
    }

    private val application = RuntimeEnvironment.getApplication()
    /**
     * Each test starts signed in with a known device id, and the checks below test whether that id
     * survives the sign-out.
     */
    private val preference = PreferenceStorage(application.getSharedPreferences("attestation-test", Context.MODE_PRIVATE), Gson()).apply {
        accessToken = "signed-in"
        forgeryUuid = "device-1"
    }

    private fun lifecycle(server: IntegrityServer) = AttestationLifecycle(
        application,
        CoroutineScope(Dispatchers.Unconfined),
        GenerateNonceUseCase(Dispatchers.Unconfined, server),
        CheckIntegrityUseCase(Dispatchers.Unconfined, server),
        preference
    )

    /**
     * The activity is only created, not started, because onActivityCreated is called by hand.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun anAbusedDeviceIsSignedOutAndItsScreensClose() {
        val server = IntegrityServer("ABUSED")
        val lifecycle = lifecycle(server)

        lifecycle.onActivityCreated(activity(), null)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one nonce request is made, and its imei field carries the stored forgeryUuid.
        assertEquals("device-1", server.nonceRequests.single().imei)
        assertNull(preference.accessToken)
        assertEquals("device-1", preference.forgeryUuid)
        assertEquals("This device can't use the app", ShadowToast.getTextOfLatestToast())
        val next = activity()
        // Calling onActivityCreated on a second, new activity shows that the blocked state
        // outlives the first screen.
        lifecycle.onActivityCreated(next, null)
        assertTrue(next.isFinishing)
    }

    @Test
    fun aPassedDeviceGoesOn() {
        val lifecycle = lifecycle(IntegrityServer("PASS"))

        lifecycle.onActivityCreated(activity(), null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("signed-in", preference.accessToken)
        val next = activity()
        lifecycle.onActivityCreated(next, null)
        assertFalse(next.isFinishing)
    }
}
