/*
 * Binds one recipient row of the delivery order list: a label with the row's adapter position, the
 * name, phone and address, a horizontal list of tags and an optional amount to collect. The tag
 * list's layout manager and spacing are set once in init, and bind creates a fresh TagAdapter on
 * each call. Edit and remove clicks pass the position read at bind time and the row's parcel to
 * the listeners.
 */
package delivery.order.ui

import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.fare.display.setGoneOrInvisible
import app.fare.display.setVisibleWithAction
import app.ui.binding.ExpandableItemBinding2
import app.util.SpacingDecoration
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.toNameAddressString
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderInfoUiModel
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import orderlist.DeliveryInfoListener as ParcelEditListener
import orderlist.DeliveryItemListener as ParcelRemoveListener

internal class RecipientViewHolder(
    private val binding: ExpandableItemBinding2,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * This setup lives in init because each addItemDecoration call adds one more decoration, which
     * would widen the spacing on every rebind.
     */
    init {
        val tagAdapter = FlexboxLayoutManager(itemView.context)
        tagAdapter.flexDirection = FlexDirection.ROW
        binding.listView.layoutManager = tagAdapter
        binding.listView.addItemDecoration(SpacingDecoration(10))
    }

    fun bind(item: DeliveryOrderInfoUiModel, parcelEditListener: ParcelEditListener?, parcelRemoveListener: ParcelRemoveListener?) {
        val context = itemView.context
        // Read once at bind time, so the listeners below receive this value rather than the
        // position at the moment of the click.
        val position = absoluteAdapterPosition
        val uiModel = item.parcel

        binding.nameView.text = context.getString(R.string.rider_create_delivery_recipient_label) + " " + position
        binding.labelView.text = uiModel.name
        binding.valueView.text = uiModel.phoneNumber
        binding.descriptionView.setContentText(uiModel.addressLocation.toNameAddressString())

        // The tags are the size string first, when sizeRes is set, then the text of each parcel
        // tag in list order.
        val tags = mutableListOf<String>()

        uiModel.sizeRes?.let {
            val sizeText = context.getString(it)

            tags.add(sizeText)
        }

        uiModel.deliveryParcelTagUiModel?.let {
            val parcelTags = it.map { it.text }

            tags.addAll(parcelTags)
        }

        val tagAdapter = TagAdapter(tags)
        binding.listView.adapter = tagAdapter

        // The first price view is always hidden in recipient rows.
        binding.deliveryPrice1.setGoneOrInvisible()

        // The second price shows only for an amount above zero. With 25.0 the string argument is
        // "$25.0": a literal dollar sign before the raw Double.
        binding.deliveryPrice2.setVisibleWithAction(
            uiModel.amountToReceive != null && (uiModel.amountToReceive ?: 0.0) > 0.0,
            action = {

                val message = context.getString(
                    R.string.rider_create_delivery_request_paymentby_pro_button,
                    "$${uiModel.amountToReceive}"
                )

                binding.deliveryPrice2.text = message
            }
        )

        parcelEditListener?.let { listener ->
            binding.editView.clicks().subscribe {
                listener.onEdit(position, item.parcel)
            }
        }

        parcelRemoveListener?.let { listener ->
            binding.closeView.clicks().subscribe {
                listener.onRemove(position, item.parcel)
            }
        }
    }
}

private fun ParcelEditListener.onEdit(position: Int, item: RecipientItemModel) = onRecipientEditClick(position, item)

private fun ParcelRemoveListener.onRemove(position: Int, item: RecipientItemModel) = onRecipientRemoveClick(position, item)

private fun io.cyvenor.tada.rider.view.custom.ExpandableTextView.setContentText(text: CharSequence) {
    contentText = text
}

/** The row's remove button. */
private val app.ui.binding.ExpandableItemBinding2.closeView get() = closeButton
