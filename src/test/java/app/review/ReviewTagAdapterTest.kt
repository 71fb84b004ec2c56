/*
 * Drives ReviewTagAdapter by hand, creating and binding holders itself. Tapping a predefined tag
 * must toggle it in the checked set the adapter was given and report that same set. A comment tag
 * must store its text and show its error only while checked. JUnit builds a new instance for each
 * test, so every test starts with unchecked tags and an empty set.
 */
package app.review

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckboxFormBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag
import io.cyvenor.tada.rider.data.legacy.app.response.LocalReviewTag
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewTagAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val predefined = ReviewTag(1, "Clean car", negative = false, positive = true)
    private val other = CommentTag(99, "Other")
    private val checked = mutableSetOf<LocalReviewTag>()
    private val reported = mutableListOf<Set<LocalReviewTag>>()
    /**
     * The first argument collects each set the adapter reports. The checked set is passed in so
     * the test can watch it change.
     */
    private val adapter = ReviewTagAdapter({ reported.add(it) }, listOf(predefined, other), checked, {})
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    /**
     * Creates a holder for the position's view type and binds it, the same two steps a
     * RecyclerView would take.
     */
    private fun holderAt(position: Int): RecyclerView.ViewHolder =
        adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also {
            adapter.onBindViewHolder(it, position)
        }

    // Rows ignore a tap within 600 ms of the last one.
    private fun tap(row: View) {
        // Idling the main looper for a second moves Robolectric's clock past the 600 ms window, so
        // the click is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()
    }

    @Test
    fun togglingATagUpdatesTheSharedCheckedSet() {
        // View types are layout resource ids: the predefined tag uses a plain checkbox row, and
        // the comment tag uses a row with an input field.
        assertEquals(R.layout.check_box_item, adapter.getItemViewType(0))
        assertEquals(R.layout.two_text_ped_checkbox, adapter.getItemViewType(1))

        val row = holderAt(0).itemView
        tap(row)
        assertEquals(setOf(predefined), checked)
        // The listener gets the adapter's own set, not a copy.
        assertSame(checked, reported.last())

        tap(row)
        assertTrue(checked.isEmpty())
    }

    @Test
    fun aCommentIsStoredOnlyWhileCheckedAndFiveCharactersClearTheError() {
        val holder = holderAt(1) as CommentTagViewHolder
        val binding = CheckboxFormBinding.bind(holder.itemView)

        binding.inputField.setText("late")
        // Text typed while the tag is unchecked is not kept.
        assertEquals("", other.comment)

        binding.checkBox.isChecked = true
        assertTrue(other in checked)
        // The same text is set again after checking, because the earlier text was dropped.
        binding.inputField.setText("late")
        assertEquals("late", other.comment)
        // "late" has four characters, one short of the five that bring the title back.
        assertEquals(View.INVISIBLE, binding.titleText.visibility)

        // The error is set on the checked tag only.
        adapter.setCommentErrorVisible(other.id, true)
        assertTrue(other.errorVisible)
        // Setting the flag does not touch the view; the error shows only after the holder is bound
        // again.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, binding.errorText.visibility)

        binding.inputField.setText("late again")
        assertEquals("late again", other.comment)
        assertEquals(View.VISIBLE, binding.titleText.visibility)
        assertEquals(View.INVISIBLE, binding.errorText.visibility)
    }

    @Test
    fun anUncheckedCommentKeepsItsErrorFlag() {
        adapter.setCommentErrorVisible(other.id, true)
        // On an unchecked tag, the call leaves errorVisible false.
        assertFalse(other.errorVisible)
    }
}
