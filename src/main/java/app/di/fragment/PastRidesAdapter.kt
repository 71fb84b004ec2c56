/*
 * Shows paged past-ride items in a RecyclerView, diffing pages with PastListDiff and giving each
 * row's holder the listener passed in.
 */
package app.di.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PastRideItemBinding
import io.cyvenor.tada.rider.data.legacy.app.PastListItem

class PastRidesAdapter(
    private val listener: StringCallback
) : PagingDataAdapter<PastListItem, RecyclerView.ViewHolder>(PastListDiff.diffCallback) {

    /**
     * getItem returns null for a placeholder that has not loaded yet, so bind gets a nullable
     * item; holders of any other type are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PastListViewHolder)?.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return PastListViewHolder(
            context,
            PastRideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }
}
