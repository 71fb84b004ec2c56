/*
 * Defines the two row holders the address adapter creates: one for the add row and one for a saved
 * location. Each holder subscribes to its views' clicks once, when the adapter hands it a
 * listener, and forwards every click to that listener. Location rows pass along the Location they
 * were last bound to.
 */
package address

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.ContentCardBinding
import app.ui.binding.InfoRowBinding
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.toAddressString

sealed class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class AddItemViewHolder(
        private val binding: ContentCardBinding
    ) : AddressViewHolder(binding.root) {

        fun setAddListener(listener: AddressListAdapter.AddItemListener?) {
            // With no listener, the row never gets a click subscription, because the adapter calls
            // this only at creation.
            if (listener == null) return
            binding.root.clicks().subscribe {
                notifyAddClicked(listener)
            }
        }

        private fun notifyAddClicked(listener: AddressListAdapter.AddItemListener) {
            listener.onAddClicked()
        }
    }



    class LocationItemViewHolder(private val binding: InfoRowBinding) : AddressViewHolder(binding.root) {

        /**
         * Set only by bind with a non-null location. Clicks read it, so they rely on such a bind
         * having run first.
         */
        lateinit var item: Location

        fun bind(location: Location?, isChecked: Boolean, isExpanded: Boolean) {

            // The flags are applied before the null check, so even a null location updates the
            // label, the tick and the selected state.
            binding.defaultLabel.isVisible = isExpanded
            binding.selectedIcon.isVisible = isChecked
            binding.root.isSelected = isChecked
            if (location == null) return
            item = location
            binding.titleText.text = item.toAddressString()
            // A null nickname clears the subtitle, so a recycled row does not keep the previous
            // text.
            binding.subtitleText.text = item.nickname ?: ""
        }


        fun setListener(listener: AddressListAdapter.LocationListener?) {
            if (listener == null) return
            // Subscriptions are made once per holder, and each click reads the current item, so a
            // recycled holder reports the location it now shows.
            binding.root.clicks().subscribe {
                notifyChoose(listener, this)
            }
            binding.buttonDelete.clicks().subscribe {
                notifySelect(listener, this)
            }
            binding.buttonEdit.clicks().subscribe {
                notifyEdit(listener, this)
            }
        }

        private fun notifyChoose(listener: AddressListAdapter.LocationListener, holder: LocationItemViewHolder) {
            listener.onChoose(holder.item)
        }

        private fun notifySelect(listener: AddressListAdapter.LocationListener, holder: LocationItemViewHolder) {
            listener.onSelect(holder.item)
        }

        private fun notifyEdit(listener: AddressListAdapter.LocationListener, holder: LocationItemViewHolder) {
            listener.onEdit(holder.item)
        }

    }
}

// The address row names the views of its layout (InfoRowBinding) by their role: the "default"
// label, the selection tick, and the delete and edit buttons at the row's end.
private val InfoRowBinding.defaultLabel: View get() = detailText
private val InfoRowBinding.selectedIcon: View get() = leftIcon
private val InfoRowBinding.buttonDelete: View get() = endIcon
private val InfoRowBinding.buttonEdit: View get() = rightIcon
