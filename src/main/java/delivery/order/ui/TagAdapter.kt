/*
 * Shows a fixed list of strings as tags, with one TitleOnlyBinding row per string.
 */
package delivery.order.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleOnlyBinding

internal class TagAdapter(
    private val items: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {

        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // onCreateViewHolder only ever makes TagViewHolder, so this check always passes, and any
        // other holder would be left unbound.
        if (holder is TagViewHolder) {

            holder.bindTag(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = TitleOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TagViewHolder(binding)
    }
}
