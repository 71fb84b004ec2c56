/*
 * Feeds RemoteMessage pushes straight into GoogleMessagingService.onMessageReceived after the app
 * has started with a signed-in member. It checks what each push leads to: a notification whose
 * content intent opens a given stack of activities, an activity started at once, or a logout.
 * processImportance sets the process importance that ActivityManager reports, and the tests set
 * foreground or cached before they send pushes. Notifications are read from the shadow
 * NotificationManager and matched by their text, and started activities from the shadow
 * application's queue. The backend is started once per class, and each test signs in its own
 * member.
 */
package io.cyvenor.tada.rider.google.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.ProgramRunner
import io.cyvenor.tada.rider.StartApplication
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import io.cyvenor.tada.rider.view.issueticketdetail.IssueTicketDetailActivity
import io.cyvenor.tada.rider.view.issueticketlist.IssueTicketListActivity
import io.cyvenor.tada.rider.view.login.LoginActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.splash.SplashActivity
import io.cyvenor.tada.rider.view.voucher.pushcheck.CheckVoucherPushActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn

/** Push: a message as Firebase delivers it to the service, after the program has started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GoogleMessagingServiceTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun backend() {
            backend = BackendStandIn.startForApp()
        }
    }

    @Test
    fun eachPushTypePostsItsNotificationOrOpensItsScreen() {
        // The token is stored through a separate ProgramRunner before start, so the start sees a
        // signed-in member.
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590003333"
        // Ticket 5 is opened for this member, and the ticket push below names the same id.
        backend.issues.openTicket(backend.addMember(phone, "Pia"), 5)
        application.preference.accessToken = backend.issueTokens(phone).first
        val runner = ProgramRunner()
        runner.start()
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // buildService(...).create() runs the service's onCreate, and get returns the instance
        // without binding it.
        val service = Robolectric.buildService(GoogleMessagingService::class.java).create().get()
        val notifications = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // A coupon issued opens the voucher check
        service.onMessageReceived(push("type" to "coupon_issued", "t" to "Coupon", "m" to "A coupon for you"))
        // An inbox item with a delivery link opens the order under the tab screen
        service.onMessageReceived(push("type" to "inbox_item_arrived", "deeplink" to "delivery/detail/receive/42", "inboxItemId" to "7", "m" to "Parcel on its way"))
        // A ticket update opens the ticket under the ticket list, the rider having tickets
        service.onMessageReceived(push("type" to "cs_ticket_update", "ticket_id" to "5", "m" to "Your ticket was answered"))
        // A reserved ride's driver on the way opens the ride map at once
        service.onMessageReceived(push("type" to "reservation_driver_en_route", "ri" to "r1", "m" to "Driver on the way"))
        // nextStartedActivity takes the next queued start. It must be MapActivity, so the
        // reservation push opens its screen directly while the other three are checked as
        // notifications below.
        assertEquals(MapActivity::class.java.name, shadowOf(application).nextStartedActivity?.component?.className)
        val deadline = System.currentTimeMillis() + 10000
        // Waits up to 10 s for three notifications, running the main looper and sleeping 20 ms so
        // that work finishing on other threads can post. On a timeout the lookups below fail.
        while (notifications.allNotifications.size < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Notifications are keyed by their text; a later one with the same text would replace an
        // earlier one. getValue throws if a text is missing.
        val posted = notifications.allNotifications.associateBy { it.extras.getString(NotificationCompat.EXTRA_TEXT) }
        val coupon = posted.getValue("A coupon for you")
        assertEquals("Coupon", coupon.extras.getString(NotificationCompat.EXTRA_TITLE))
        // savedIntent is the one intent behind the PendingIntent.
        assertEquals(CheckVoucherPushActivity::class.java.name, shadowOf(coupon.contentIntent).savedIntent.component?.className)
        // savedIntents lists every intent of a multi-activity PendingIntent in stack order, with
        // the last one on top.
        val inbox = shadowOf(posted.getValue("Parcel on its way").contentIntent).savedIntents
        assertEquals(listOf(MainActivity::class.java.name, OrderDetailActivity::class.java.name), inbox.map { it.component?.className })
        val ticket = shadowOf(posted.getValue("Your ticket was answered").contentIntent).savedIntents
        assertEquals(
            listOf(MainActivity::class.java.name, IssueTicketListActivity::class.java.name, IssueTicketDetailActivity::class.java.name),
            ticket.map { it.component?.className }
        )

        // A logout for this rider ends the session and opens the login
        service.onMessageReceived(push("act" to "logout", "user" to application.preference.uuid))
        // A null token and an empty token both count as cleared.
        assertEquals("", application.preference.accessToken ?: "")
        assertEquals(LoginActivity::class.java.name, shadowOf(application).nextStartedActivity?.component?.className)
        // Still three, so the logout posted no notification of its own.
        assertEquals(3, notifications.allNotifications.size)
    }

    @Test
    fun inTheBackgroundPushesArePostedAndALogoutForAnotherRiderKeepsTheSession() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590003334"
        backend.addMember(phone, "Ros")
        val token = backend.issueTokens(phone).first
        application.preference.accessToken = token
        ProgramRunner().start()
        // Cached importance puts the process in the background before the pushes arrive.
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        val service = Robolectric.buildService(GoogleMessagingService::class.java).create().get()

        // A logout for another rider is a plain push: it opens the splash
        service.onMessageReceived(push("act" to "logout", "user" to "another-rider", "m" to "Signed out elsewhere"))
        // A change of destination the driver confirmed opens the ride map
        service.onMessageReceived(push("type" to "ride_cod_driver_confirmed", "m" to "New destination confirmed"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(token, application.preference.accessToken)
        val posted = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
            .associate { it.extras.getString(NotificationCompat.EXTRA_TEXT) to shadowOf(it.contentIntent).savedIntent.component?.className }
        assertEquals(mapOf("Signed out elsewhere" to SplashActivity::class.java.name, "New destination confirmed" to MapActivity::class.java.name), posted)
    }

    @Test
    fun anInboxPushWithoutATypeOnScreenOpensItsLink() {
        val application = ProgramRunner().application as MyApplication
        val phone = "+6590003335"
        backend.addMember(phone, "Noa")
        application.preference.accessToken = backend.issueTokens(phone).first
        ProgramRunner().start()
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        val service = Robolectric.buildService(GoogleMessagingService::class.java).create().get()

        // An inbox item sent without a type, its delivery link and id only
        service.onMessageReceived(push("deeplink" to "delivery/detail/receive/43", "inboxItemId" to "8", "m" to "Parcel delivered"))
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(NotificationCompat.EXTRA_TEXT) == "Parcel delivered" }
        assertEquals(
            listOf(MainActivity::class.java.name, OrderDetailActivity::class.java.name),
            shadowOf(posted.contentIntent).savedIntents.map { it.component?.className }
        )
    }

    /** The importance Android reports for the program's process: foreground while it is on screen. */
    private fun processImportance(importance: Int) {
        val application = ProgramRunner().application
        // The process entry uses the app's package name and this process id, with no package list.
        val process = ActivityManager.RunningAppProcessInfo(application.packageName, Process.myPid(), null)
        process.importance = importance
        // setProcesses replaces the reported list, so this entry is the only process the service
        // can see.
        shadowOf(application.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /**
     * mapOf(*data) spreads the pairs into the data map, where a repeated key keeps its last value.
     */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("rider@fcm.googleapis.com").setData(mapOf(*data)).build()
}
