/*
 * Lets the rider edit a free-text note for the driver, prefilled from the launching intent's note
 * extra. When the complete button is pressed, it returns the edited text under the same extra key
 * with RESULT_OK.
 */
package io.cyvenor.tada.rider.view.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseRiderActivity
import app.fare.display.setOnSafeClickListener
import app.ui.binding.FormScrollBinding2

class NoteToDriverActivity : BaseRiderActivity() {

    companion object {
        private const val EXTRA_NOTE = "_NoteToDriver/NOTE"
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { FormScrollBinding2.inflate(layoutInflater) }
    private val initialNote: String? get() = intent.getStringExtra(EXTRA_NOTE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupNoteInput()
        setupCompleteButton()
    }

    private fun setupCompleteButton() {
        setupBackButton(isDarkBackground = true)
        binding.completeButton.setOnSafeClickListener(::finishWithNote)
    }

    private fun setupNoteInput() {
        binding.scrollLayout.setupKeyboardListener()
        // A missing note extra shows an empty field, so the rider starts typing with nothing
        // prefilled.
        binding.inputField.text = initialNote ?: ""
        binding.inputField.requestFocus()
    }

    private fun finishWithNote(@Suppress("UNUSED_PARAMETER") view: View) {
        val resultIntent = Intent().putExtra(EXTRA_NOTE, binding.inputField.text)
        setResult(RESULT_OK, resultIntent)
        // The soft keyboard is hidden before finish so it does not stay open over the previous
        // screen.
        hideSoftKeyboard()
        finish()
    }
}
