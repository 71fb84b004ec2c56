/*
 * Hosts IssueReportTypeAdapter in a real RecyclerView on a bare Activity and taps the rows'
 * RadioButtons. The adapter is filled and given its listener before the list is attached. Each tap
 * must report that row's type to the listener and leave only that row checked; a second tap on the
 * other row moves the check back.
 */
package rider.issuereport

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType
import io.cyvenor.tada.rider.data.legacy.easiway.SignUpIssueType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IssueReportTypeAdapterTest {

    @Test
    fun pickingAReasonChecksOnlyThatRowAndTellsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = mutableListOf<IssueReportType>()
        // Filled and given its listener before the list shows it, as SignUpIssueViewModel does.
        val adapter = IssueReportTypeAdapter().apply {
            // Row 0 is CANNOT_RECEIVE_OTP and row 1 is OTHERS.
            submitItems(listOf(SignUpIssueType.CANNOT_RECEIVE_OTP, SignUpIssueType.OTHERS).map { IssueReportType.SignUp(it) })
            setOnTypeSelectedListener { picked += it }
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Lays the list out, so the view holders exist for `findViewHolderForAdapterPosition`.
        shadowOf(Looper.getMainLooper()).idle()

        // Fails through `!!` if the position has no laid-out holder or the row has no radioButton.
        fun row(position: Int): RadioButton =
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RadioButton>(R.id.radioButton)!!

        // Each row's label is its type's message resource.
        assertEquals(activity.getString(SignUpIssueType.OTHERS.message), row(1).text.toString())

        // The rows' safe-click listeners let a tap through only once 600 ms have passed since boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One tap gives exactly one callback.
        assertEquals(listOf<IssueReportType>(IssueReportType.SignUp(SignUpIssueType.OTHERS)), picked)
        assertTrue(row(1).isChecked)
        assertFalse(row(0).isChecked)

        // Tapping the other row moves the check and reports the new type last.
        row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IssueReportType.SignUp(SignUpIssueType.CANNOT_RECEIVE_OTP), picked.last())
        assertTrue(row(0).isChecked)
        assertFalse(row(1).isChecked)
    }
}
