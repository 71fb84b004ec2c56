/*
 * Builds ConfirmDialog2 on a Robolectric AppCompatActivity, counting calls to its two callbacks,
 * then checks which buttons are visible and clicks them. When required is true only
 * btn_start_journey shows and back is ignored. When it is false, the start button is hidden and
 * the text button calls the cancel callback and closes the dialog. Every click is followed by
 * idling the main looper so posted work runs before the asserts.
 */
package app.dialog2

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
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

/**
 * The update consent the splash asks before it moves on: a required update leaves the rider one
 * button and no way around it; an optional one can be put off, which the splash takes as going on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmDialog2Test {
    /**
     * Incremented by the DialogParam callbacks; the assertions show the first lambda is the cancel
     * callback and the second the confirm one.
     */
    private var confirmed = 0
    private var cancelled = 0

    private fun show(required: Boolean): ConfirmDialog2 {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return ConfirmDialog2(activity, ConfirmDialog2.DialogParam(required, { cancelled++ }, { confirmed++ })).also {
            it.show()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        }
    }

    /**
     * The !! fails the test at once if the dialog's layout has no view with that id.
     */
    private fun ConfirmDialog2.button(id: Int): View = findViewById<View>(id)!!

    private fun ConfirmDialog2.click(id: Int) {
        button(id).performClick()
        // A click may post work to the main looper; idling runs it before the counters or
        // isShowing are checked.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aRequiredUpdateOffersOnlyTheUpdateAndCannotBeDismissed() {
        val dialog = show(required = true)

        assertEquals(View.VISIBLE, dialog.button(R.id.btn_start_journey).visibility)
        assertEquals(View.GONE, dialog.button(R.id.primary_text_button).visibility)
        assertEquals(View.GONE, dialog.button(R.id.primaryButton2).visibility)

        // Back does not dismiss a required update: the dialog is still showing after the looper
        // idles.
        dialog.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isShowing)

        dialog.click(R.id.btn_start_journey)
        assertEquals(1, confirmed)
        // Confirming counts once yet leaves the dialog open, so the dialog does not close itself
        // on this path.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun anOptionalUpdateCanBePutOffAndTheDialogCloses() {
        val dialog = show(required = false)

        assertEquals(View.GONE, dialog.button(R.id.btn_start_journey).visibility)
        // On the optional path the text button calls the cancel callback exactly once, never
        // confirm, and closes the dialog.
        dialog.click(R.id.primary_text_button)

        assertEquals(1, cancelled)
        assertEquals(0, confirmed)
        assertFalse(dialog.isShowing)
    }
}
