/*
 * Robolectric tests of MvlLabelEditText inflated from LabelEditBinding. One types into its inner
 * EditText and reads the field's text back cut to 200 characters; the other sets the text and
 * presses the clear button.
 */
package io.cyvenor.tada.rider.view.custom

import android.app.Application
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.LabelEditBinding
import io.cyvenor.tada.rider.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MvlLabelEditTextTest {

    /** The field as a layout places it: inflated with no attributes of its own (at most 200 characters). */
    private fun field(): MvlLabelEditText {
        // Inflation runs under the AppCompat light theme rather than the application's own theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        return LabelEditBinding.inflate(LayoutInflater.from(context)).inputField
    }

    @Test
    fun typedTextIsCutAtMaxLength() {
        val field = field()
        val input = field.findViewById<EditText>(R.id.editText_text_fields)!!
        // The 250 characters typed into the inner box come back from the field as the first 200.
        input.setText("a".repeat(250))
        assertEquals("a".repeat(200), field.text)
    }

    @Test
    fun clearButtonEmptiesTheField() {
        val field = field()
        field.text = "rider@example.com"
        // The field's clear button, pressed after the text was set through the field itself.
        field.findViewById<ImageButton>(R.id.imageButton_search_recycler)!!.performClick()
        assertEquals("", field.text)
    }
}
