/*
 * Row for a free-text comment tag: a checkbox that reveals an input field, plus an error hint and
 * a character counter. Checking the box, clicking the area or typing reports the tag and its state
 * through checkListener. Changes in the field's line count go to lineChangeListener. bind must run
 * before any of these events, because the handlers read the lateinit item.
 */
package app.review

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.CheckboxFormBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.CommentTag

class CommentTagViewHolder(
    private val binding: CheckboxFormBinding,
    private val checkListener: (CommentTag, Boolean) -> Unit,
    private val lineChangeListener: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Last seen line count of the input field, compared against the field on each edit.
     */
    var lineCount = 0
    lateinit var item: CommentTag

    init {
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        binding.inputContainer.setOnSafeClickListener { onClickArea(it) }
        binding.inputField.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Edits made while the box is unchecked are neither saved into the item nor
                    // reported.
                    if (binding.checkBox.isChecked && s != null) {
                        item.comment = s.toString()
                        // The counter appears, and the error clears, at five characters: four
                        // characters hides the counter, five shows it.
                        setCharacterCountVisible(s.length >= 5)
                        binding.titleText.text = binding.root.context.getString(R.string.txt_character_length, s.length.toString())
                        // Each checked edit reports the tag as checked again, now carrying the new
                        // comment.
                        checkListener(item, true)
                        if (this@CommentTagViewHolder.lineCount != binding.inputField.lineCount)  {
                            lineChangeListener.invoke()
                            this@CommentTagViewHolder.lineCount = binding.inputField.lineCount
                        }
                    }
                }
            })
        }
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Uses the same five-character rule as typing, so re-checking a field that already holds
        // text shows its counter at once.
        val isVisibleUp5Char = isChecked && binding.inputField.text.length >= 5
        binding.inputField.visibility = if (isChecked) View.VISIBLE else View.GONE
        // The error shows only when the box is checked, the text is under five characters and the
        // item's error flag is set.
        setKeyInErrorVisible(isChecked && !isVisibleUp5Char && item.errorVisible)
        binding.titleText.visibility = if (isVisibleUp5Char) View.VISIBLE else View.INVISIBLE
        checkListener(item, isChecked)
    }

    private fun onClickArea(v: View) {
        binding.checkBox.toggle()
    }

    private fun setCharacterCountVisible(isVisible: Boolean) {
        binding.titleText.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        if (isVisible) {
            setKeyInErrorVisible(false)
        }
    }

    private fun setKeyInErrorVisible(isVisible: Boolean) {
        binding.errorText.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.inputField.setBackgroundResource(if (isVisible) R.drawable.bg_input_error else R.drawable.bg_input)
    }

    fun bind(item: CommentTag, isChecked: Boolean) {
        this.item = item
        setKeyInErrorVisible(item.errorVisible)
        // Checked is set before the text, so the text watcher sees a checked box, copies the bound
        // comment back into the item and reports the tag.
        binding.checkBox.isChecked = isChecked
        binding.inputField.setText(item.comment)
    }
}
