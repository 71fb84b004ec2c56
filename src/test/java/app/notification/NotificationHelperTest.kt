/*
 * These tests check what NotificationHelper.showNotification posts to the system
 * NotificationManager, read back through Robolectric's shadow. Each notification's id comes from
 * its message text, so a repeated text replaces the earlier notification instead of adding one.
 */
package app.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is the same application context that the helper is built with, so the shadow sees the
     * helper's posts.
     */
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun postsOneNotificationPerMessageText() {
        val helper = NotificationHelper(context)
        helper.showNotification("Voucher", "You received a voucher", uri = null)
        helper.showNotification("Voucher again", "You received a voucher", uri = null)
        helper.showNotification("Ride", "Your driver has arrived", uri = null)

        // allNotifications lists only the notifications still posted: three calls with two
        // distinct texts leave two.
        val posted = shadowOf(manager).allNotifications
        assertEquals(2, posted.size)
        // The later push with the same text replaced the earlier one.
        val voucher = shadowOf(manager).getNotification("You received a voucher".hashCode())
        // The notification is looked up by the text's hashCode, which is the id it was posted
        // under. The title shows the second voucher call won.
        assertEquals("Voucher again", shadowOf(voucher).contentTitle)
    }

    @Test
    fun silentNotificationsCarryNoSound() {
        NotificationHelper(context).showNotification("Inbox", "New message", uri = null, silent = true)
        // With silent = true, the posted notification has no sound set.
        assertNull(shadowOf(manager).getNotification("New message".hashCode()).sound)
    }
}
