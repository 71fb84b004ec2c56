/*
 * Shows a CompleteDialog over Robolectric activities to check two things: its complete button
 * dismisses it, and show() does nothing once the host activity is finishing.
 */
package app.ui.base

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.dialog2.CompleteDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseDialogTest {

    @Test
    fun completeDialogShowsOverALiveActivityAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = CompleteDialog(activity)
        dialog.show()
        assertTrue(dialog.isShowing)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        dialog.findViewById<android.view.View>(io.cyvenor.tada.rider.R.id.completeButton)!!.performClick()
        // Idling the main looper lets the dismissal triggered by the click complete before
        // isShowing is read.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dialogIsNotShownOverAFinishingActivity() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        // finish() marks the activity as finishing before the dialog is even created, so show()
        // must leave the dialog hidden.
        activity.finish()
        val dialog = CompleteDialog(activity)
        dialog.show()
        assertFalse(dialog.isShowing)
    }
}
