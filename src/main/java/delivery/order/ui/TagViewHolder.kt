/*
 * Holds one tag row and writes the given string into its message text.
 */
package delivery.order.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleOnlyBinding

internal class TagViewHolder(
    private val binding: TitleOnlyBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bindTag(item: String) {
        binding.messageText.text = item
    }
}
