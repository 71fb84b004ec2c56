package io.cyvenor.tada.rider

import android.os.Looper
import app.util.LocationPermissions
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/**
 * The requests a start makes for a signed-in rider (price display policies, the device integrity
 * nonce, the version check, the rider, the Insider id, ...) are each answered: none is refused as
 * unknown or fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class StartRequestsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun everyRequestOfASignedInStartIsAnswered() {
        val runner = ProgramRunner()
        backend.addMember("+6590006666", "Fay Ho")
        (runner.application as MyApplication).preference.accessToken = backend.issueTokens("+6590006666").first
        shadowOf(runner.application).grantPermissions(*LocationPermissions.permissions)
        runner.start()

        assertTrue(runner.top is MainActivity)
        // This start's requests: from the price policies its application asked for when created
        fun thisStart() = backend.log.let { all -> all.drop(all.indexOfLast { it == "GET /paysvc/v1/price_display_policies" }) }
        // The tab screen reports the Insider id once it shows: wait for its answer
        val deadline = System.currentTimeMillis() + 10000
        while (thisStart().dropWhile { !it.endsWith("/change-insider-id") }.none { it.startsWith("-> ") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val log = thisStart()
        // The stand-in answers one request at a time: each answer is the first one logged after it
        val answers = log.indices.filter { log[it].startsWith("GET ") || log[it].startsWith("POST ") }
            .map { i -> log[i].substringBefore('?') to log.drop(i + 1).firstOrNull { it.startsWith("-> ") } }
        val requests = answers.map { it.first }
        assertTrue(requests.containsAll(listOf("GET /paysvc/v1/price_display_policies", "POST /mobilesvc/sec/v2")))
        assertTrue(requests.any { it.endsWith("/change-insider-id") })
        assertEquals(emptyList<Pair<String, String?>>(), answers.filter { it.second != "-> 200" })
    }
}
