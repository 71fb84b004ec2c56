/*
 * Shows a RecyclerView list of point filters in which tapping a row toggles that filter in or out
 * of a shared selection list. Each bind sets the label, then shows or hides the icon depending on
 * whether selectedKeys holds the filter. It also subscribes a click handler that adds or removes
 * the filter and then rebinds that row. selectedKeys is a public mutable list, so the caller reads
 * the current selection directly from it.
 */
package app.incentive3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.getFilterLabel
import app.fare.display.setGoneOrInvisible
import app.fare.display.show
import com.jakewharton.rxbinding2.view.clicks
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.type.MvlPointFilter

class FilterAdapter(private val context: Context,
                    private val filterList: Array<MvlPointFilter>,
                    var selectedKeys: MutableList<MvlPointFilter>)
    : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    override fun getItemCount(): Int = filterList.size

    /**
     * notifyItemChanged(i) makes RecyclerView call onBindViewHolder again, which now takes the
     * opposite branch, so the next tap undoes the previous one.
     */
    fun bindFilter(viewHolder: FilterViewHolder, i: Int) {
        filterList[i].let {
            viewHolder.titleView.text = it.getFilterLabel(context)

            if (selectedKeys.contains(it)) {
                viewHolder.iconView.show()

                viewHolder.toggleView.clicks()
                        .subscribe { _ ->
                            selectedKeys.remove(it)
                            notifyItemChanged(i)
                        }
            } else {
                viewHolder.iconView.setGoneOrInvisible()

                viewHolder.toggleView.clicks()
                        .subscribe { _ ->
                            selectedKeys.add(it)
                            notifyItemChanged(i)
                        }
            }
        }
    }

    override fun onBindViewHolder(holder: FilterAdapter.FilterViewHolder, i: Int) {
        bindFilter(holder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterAdapter.FilterViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.partial_filter_simple_item, parent, false).let {
            FilterViewHolder(it)
        }
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks these ids fail when the holder is created rather than
         * later at bind time.
         */
        val titleView: TextView = itemView.findViewById<TextView>(R.id.filterTextView)!!
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.filterImageView)!!
        val toggleView: View = itemView.findViewById<View>(R.id.filterClickView)!!
    }
}
