/*
 * Shows paged ride list items as cards. Paging diffs the pages with UpComingItemCallbacks,
 * UpComingViewHolder inflates and fills each card, and a card tap passes that ride's id to the
 * listener.
 */
package app.hilt.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding2
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem

class UpComingAdapter(private val listener: StringListener) : PagingDataAdapter<UpComingListItem, RecyclerView.ViewHolder>(UpComingItemCallbacks.ITEM_CALLBACK){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UpComingViewHolder -> holder.bind(getItem(position))
        }
    }

    /**
     * Every view type gets the same holder. The card is inflated with attachToParent false because
     * the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UpComingViewHolder(
            parent.context, CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }
}
