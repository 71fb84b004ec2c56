/*
 * Shows parcel types as rows in a RecyclerView, and fills each row's title and icon from a model.
 * ListAdapter diffs each submitted list with ParcelTypeDiffUtil's callback. Each view holder
 * forwards row clicks to the ItemClickHandler given at construction.
 */
package parceltype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.ParcelTypeItemBinding
import io.cyvenor.tada.rider.core.domain.delivery.ParcelTypeDomainModel

class ParcelTypeAdapter (private val itemClickHandler: ItemClickHandler): ListAdapter<
        ParcelTypeDomainModel,
        ParcelTypeAdapter.ParcelTypeViewHolder
        >(
    ParcelTypeDiffUtil.callback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelTypeViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val binding = ParcelTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParcelTypeViewHolder(binding, itemClickHandler)
    }

    override fun onBindViewHolder(viewHolder: ParcelTypeViewHolder, position: Int) {
        viewHolder.bind(getItem(position))
    }

    class ParcelTypeViewHolder(
        private val binding: ParcelTypeItemBinding,
        private val itemClickHandler: ItemClickHandler
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ParcelTypeDomainModel?){
            // A null model returns early and leaves the row's views as they were.
            model ?: return
            binding.titleView.text = model.text
            binding.iconView.setImageResource(model.imageRes)
            // Each click emitted by the row calls the handler with the model bound in this call.
            binding.root.clicks()
                .subscribe { itemClickHandler.onParcelTypeClick(model) }
        }

    }

    interface ItemClickHandler {
        fun onParcelTypeClick(parcelType: ParcelTypeDomainModel)
    }

}
