/*
 * Checks where showMessage, called on a context, puts its text: a resumed activity gets a
 * snackbar, so no toast is recorded, while the bare application falls back to a toast. The toast's
 * length follows the snackbar duration asked for, and a null message shows nothing at all.
 */
package app.util

import android.app.Application
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aResumedActivityGetsASnackbarInsteadOfAToast() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.showMessage("Saved")
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun withoutAResumedActivityTheMessageIsAToast() {
        app.showMessage("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)

        // A Snackbar.LENGTH_INDEFINITE duration becomes Toast.LENGTH_LONG, since a toast has only
        // a short and a long length.
        app.showMessage("Failed", duration = Snackbar.LENGTH_INDEFINITE)
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun aMissingMessageShowsNothing() {
        app.showMessage(null)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
