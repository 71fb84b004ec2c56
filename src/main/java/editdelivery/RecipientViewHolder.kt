/*
 * Binds one recipient row, showing the name, phone and address each only when its value is not
 * blank. The hooks for item selection and clearing do nothing here.
 */
package editdelivery

import androidx.recyclerview.widget.RecyclerView
import extensions.bindVisibility
import app.ui.binding.RecipientItemBinding
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString

class RecipientViewHolder(val binding: RecipientItemBinding) :
    RecyclerView.ViewHolder(binding.root), ItemTouchViewHolder {
    override fun onItemSelected() {

    }

    override fun onItemClear() {

    }

    fun bind(item: RecipientItemModel) {
        // Builds the address string once so the same value drives both the visibility check and
        // the displayed text.
        val address = item.addressLocation.toNameAddressString()
        binding.name.run {
            bindVisibility(item.name.isNotBlank()) {
                bindName(binding, item)
            }
        }
        binding.phoneView.run {
            // The phone number without its region part is used for both the blank check and the
            // shown text.
            bindVisibility(item.phoneWithoutRegion.isNotBlank()) {
                bindPhone(binding, item)
            }
        }
        binding.addressView.run {
            bindVisibility(address.isNotBlank()) {
                bindAddress(binding, address)
            }
        }
    }

    private fun bindName(binding: RecipientItemBinding, item: RecipientItemModel) {
        binding.name.text = item.name
    }

    private fun bindPhone(binding: RecipientItemBinding, item: RecipientItemModel) {
        binding.phoneView.text = item.phoneWithoutRegion
    }

    private fun bindAddress(binding: RecipientItemBinding, address: CharSequence) {
        binding.addressView.text = address
    }
}
