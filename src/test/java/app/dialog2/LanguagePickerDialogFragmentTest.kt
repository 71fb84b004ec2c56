/*
 * Shows LanguagePickerDialogFragment from a Host activity that records each Language passed to
 * onLocaleChanged, then works its RecyclerView. show() commits the fragment, then runs pending
 * transactions and looper tasks so the dialog exists before any lookup. list() lays the
 * RecyclerView out by hand so its rows get view holders. The first test picks a row, whose
 * language must reach the host, after which the dialog closes. The second opens the sheet on a
 * first start, where it is not cancelable and shows no back button.
 */
package app.dialog2

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.locale.Language
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The language sheet the login screen opens: it lists every language by name, hands the one picked
 * to its host and closes; on a first start it can't be closed without a choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguagePickerDialogFragmentTest {

    /**
     * Implements the interface the sheet reports a pick through; picked keeps every reported
     * language in call order.
     */
    class Host : AppCompatActivity(), LanguageChangeListener {
        val picked = mutableListOf<Language>()

        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme must come before super.onCreate for the theme to apply to the activity.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun onLocaleChanged(localeModel: Language) {
            picked += localeModel
        }
    }

    private fun show(hasNotChosenLanguage: Boolean): Pair<Host, LanguagePickerDialogFragment> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val sheet = LanguagePickerDialogFragment.newInstance(hasNotChosenLanguage)
        sheet.show(host.supportFragmentManager, "language")
        // Runs the show transaction now rather than on a later loop, so requireDialog works right
        // after.
        host.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        return host to sheet
    }

    private fun LanguagePickerDialogFragment.list(): RecyclerView =
        requireDialog().findViewById<RecyclerView>(R.id.list_recycler_view)!!.apply {
            // Measures the list at 1080 pixels wide and at most 4000 high, then lays it out at its
            // measured height, so rows are bound and findViewHolderForAdapterPosition can return
            // them.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }

    @Test
    fun pickingALanguageHandsItToTheHostAndClosesTheSheet() {
        val (host, sheet) = show(hasNotChosenLanguage = false)
        val list = sheet.list()

        // One row for each Language entry.
        assertEquals(Language.values().size, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // The row at adapter position 1 is expected to be Language.KM: its primary text is the
        // language's own name and its secondary text comes from lang_name_km.
        assertEquals("ភាសាខ្មែរ", row.findViewById<TextView>(R.id.tx_primary)!!.text.toString())
        assertEquals(host.getString(R.string.lang_name_km), row.findViewById<TextView>(R.id.tx_secondary)!!.text.toString())

        row.performClick()
        ShadowLooper.idleMainLooper()

        // Clicking that row hands Language.KM to the host exactly once.
        assertEquals(listOf(Language.KM), host.picked)
        // dialog can be null once the sheet is dismissed, so a missing dialog counts as not
        // showing.
        assertFalse(sheet.dialog?.isShowing ?: false)
    }

    @Test
    fun onAFirstStartTheSheetCannotBeClosedWithoutAChoice() {
        val (host, sheet) = show(hasNotChosenLanguage = true)

        // With hasNotChosenLanguage the sheet cannot be cancelled and the back button is hidden;
        // assertNotEquals lets the button be either GONE or INVISIBLE.
        assertFalse(sheet.isCancelable)
        assertNotEquals(View.VISIBLE, sheet.requireDialog().findViewById<View>(R.id.list_back_button)!!.visibility)
        assertTrue(sheet.requireDialog().isShowing)
        assertTrue(host.picked.isEmpty())
    }
}
