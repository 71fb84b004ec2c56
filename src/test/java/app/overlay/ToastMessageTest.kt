package app.overlay

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.CustomToastContent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The toast the global dialog shows after a corporate invitation is accepted: the message sits in
 * a panel over the screen for its duration, then the panel goes and the callback (which closes
 * the dialog screen) runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastMessageTest {

    @Test
    fun theMessageShowsForItsDurationThenThePanelGoesAndTheCallbackRuns() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        var closed = false

        ToastMessage.fromViewGroup(activity.lifecycleScope, root, "Completed", duration = 1)!!.show { closed = true }
        shadowOf(Looper.getMainLooper()).idle()

        val panel = root.findViewById<LinearLayout>(R.id.toast_panel)
        assertNotNull(panel)
        assertEquals("Completed", (panel!!.getChildAt(0) as CustomToastContent).messageView?.text.toString())
        assertFalse(closed)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(root.findViewById<LinearLayout>(R.id.toast_panel))
        assertTrue(closed)
    }
}
