/*
 * Row for a predefined review tag: clicking the row toggles the checkbox, and each check change
 * reports the bound tag and its state through checkListener.
 */
package app.review

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.CheckBoxItemBinding
import io.cyvenor.tada.rider.data.legacy.app.response.ReviewTag

class ReviewTagViewHolder(
    private val binding: CheckBoxItemBinding,
    private val checkListener: (ReviewTag, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    lateinit var item: ReviewTag

    init {
        // The listener reads the lateinit item, so bind must run before the box can change.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckedChanged(buttonView, isChecked) }
        binding.root.setOnSafeClickListener { onClick(it) }
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkListener(item, isChecked)
    }

    private fun onClick(v: View) {
        binding.checkBox.toggle()
    }

    fun bind(item: ReviewTag, isChecked: Boolean) {
        this.item = item
        binding.labelText.setText(item.description)
        // Set after the item is assigned, so a change fired here reports the new tag.
        binding.checkBox.isChecked = isChecked
    }
}
