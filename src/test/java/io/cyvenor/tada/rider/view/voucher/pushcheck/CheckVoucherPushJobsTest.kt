package io.cyvenor.tada.rider.view.voucher.pushcheck

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.home.MainViewModel
import app.util.LocationPermissions
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.google.push.GoogleMessagingService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** The screen a voucher push opens: the voucher tab, unless a ride is going on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CheckVoucherPushJobsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    private fun signIn(phone: String): BackendStandIn.Member {
        val application = ProgramRunner().application as MyApplication
        val member = backend.addMember(phone, "Dana")
        application.preference.accessToken = backend.issueTokens(phone).first
        shadowOf(application).grantPermissions(*LocationPermissions.permissions)
        return member
    }

    /** A coupon push arrives as Firebase delivers it, and the rider taps its notification. */
    private fun tapPush(): Activity {
        val application = ProgramRunner().application
        // The service is created directly and handed a data-only message with the coupon type,
        // title and body keys.
        Robolectric.buildService(GoogleMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("rider@fcm.googleapis.com").setData(mapOf("type" to "coupon_issued", "t" to "Coupon", "m" to "A coupon for you")).build()
        )
        // `single()` fails unless the push produced exactly one notification.
        val notification = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The PendingIntent's saved intent is the one a tap on the notification would launch.
        val push = Robolectric.buildActivity(CheckVoucherPushActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        idle()
        return push
    }

    @Test
    fun aVoucherPushTappedWithTheAppClosedOpensTheVoucherTab() {
        signIn("+6590007701")

        val push = tapPush()

        // What the push screen started; the first test requires MainActivity.
        val next = shadowOf(push).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        // The destination is read from the MainViewModel held for this MainActivity.
        assertEquals("voucher", ViewModelProvider(main as ComponentActivity)[MainViewModel::class.java].state.value.currentDestination)
    }

    @Test
    fun aVoucherPushDuringARideLeavesTheRiderWhereHeIs() {
        val member = signIn("+6590007702")
        // The app is started and a ride is requested before the push arrives.
        val runner = ProgramRunner()
        runner.start()
        backend.rides.requestRide(member, JsonObject())

        val push = tapPush()

        // Nothing started, and the push screen is closing.
        assertNull(shadowOf(push).nextStartedActivity)
        assertTrue(push.isFinishing)
    }

    /**
     * Forty rounds of 50 ms looper time, each followed by a 50 ms sleep.
     */
    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
