/*
 * Builds StatusFilterAdapter and DateFilterAdapter outside a live list, creating and binding one
 * holder per position by hand, and reads each row's text colour to tell which row is selected.
 * Colours come from binding, so `colours()` rebinds every holder before reading. The status test
 * moves the selection by a tap and by `setFilterStatus`; the date test taps the same row twice.
 */
package ticket.filter

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusFilterAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val chosen = mutableListOf<IssueStatusFilter>()
    /**
     * Records each status the adapter reports as chosen.
     */
    private val adapter = StatusFilterAdapter(context) { chosen.add(it) }
    /**
     * Used only as the parent for inflating rows; the holders are never attached to it.
     */
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    /**
     * One holder per position, created and bound once when the test instance is built.
     */
    private val rows = (0 until adapter.itemCount).map { position ->
        adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }
    }

    /**
     * Rebinds each holder and reads its text colour, so the result reflects the adapter's current
     * selection.
     */
    private fun colours(): List<Int> = rows.mapIndexed { position, holder ->
        adapter.onBindViewHolder(holder, position)
        (holder.itemView as TextView).currentTextColor
    }

    @Test
    fun exactlyTheChosenStatusRowIsSelected() {
        // Going by the assertions, the selected row is drawn in grey_a73 and every other row in
        // orange_b83.
        val selected = context.getColor(R.color.grey_a73)
        val other = context.getColor(R.color.orange_b83)
        assertEquals(listOf("All", "Conflict", "Resolved"), rows.map { (it.itemView as TextView).text.toString() })
        // "All" starts selected.
        assertEquals(listOf(selected, other, other), colours())

        rows[2].itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap reports Resolved exactly once.
        assertEquals(listOf(IssueStatusFilter.Resolved), chosen)
        assertEquals(listOf(other, other, selected), colours())

        adapter.setFilterStatus(IssueStatusFilter.Conflict)
        // `setFilterStatus` also reports the new status to the callback.
        assertEquals(IssueStatusFilter.Conflict, chosen.last())
        assertEquals(listOf(other, selected, other), colours())
    }

    @Test
    fun tappingTheChosenDateRowAgainKeepsItChosen() {
        val dates = mutableListOf<DateModel>()
        // as the filter dialog builds it: a chosen date can't be deselected
        val dateAdapter = DateFilterAdapter(context, false) { dates.add(it) }
        val dateRows = (0 until dateAdapter.itemCount).map { position ->
            dateAdapter.onCreateViewHolder(parent, 0).also { dateAdapter.onBindViewHolder(it, position) }
        }
        dateAdapter.setFilterDate()
        // Row 1 of the four date rows is Yesterday.
        assertEquals("Yesterday", (dateRows[1].itemView as TextView).text.toString())

        dateRows[1].itemView.performClick()
        // The second tap on the already chosen row must not deselect it.
        dateRows[1].itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DateModel.Yesterday, dates.last())
        val selected = context.getColor(R.color.grey_a73)
        val other = context.getColor(R.color.orange_b83)
        // Only row 1 shows the selected colour after both taps.
        assertEquals(listOf(other, selected, other, other), dateRows.mapIndexed { position, holder ->
            dateAdapter.onBindViewHolder(holder, position)
            (holder.itemView as TextView).currentTextColor
        })
    }
}
