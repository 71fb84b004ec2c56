/*
 * Shows a delivery's detail list in a RecyclerView, with header rows and body rows chosen by each
 * entity's kind. getItemViewType maps every entity to a type constant, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the item back and fills its views, hiding any
 * view whose value is null. Body rows hold a nested photo list that gets imageListener, and a tap
 * on their icon pushes that item's pop-up to detailPopUpRelay. The whole list is swapped through
 * replaceItems, which redraws every row.
 */
package app.delivery.map

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx
import extensions.hide
import app.fare.display.setOnSafeClickListener
import app.fare.display.show
import app.ui.binding.HeaderItemBinding
import app.ui.binding.ListHeaderBinding
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailEntity
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailPopUp
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import logging.Logger

internal class OrderDetailListAdapter(
    private val context: Context,
    deliveryDetailList: MutableList<DeliveryDetailEntity> = mutableListOf(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list reference, not a copy, so edits made to it elsewhere reach the
     * screen only after a notify call.
     */
    private var items = deliveryDetailList
    private val detailPopUpSubject = PublishSubject.create<DeliveryDetailPopUp>()
    /**
     * Callers can subscribe but not emit; a PublishSubject delivers a tap only to subscribers
     * already present.
     */
    val detailPopUpRelay get() = detailPopUpSubject as Observable<DeliveryDetailPopUp>

    /**
     * Read at bind time, so a listener set after rows are bound reaches only rows bound later.
     */
    var imageListener: DeliveryDetailListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DeliveryDetailEntity.DeliveryDetailHeader -> TYPE_HEADER
            is DeliveryDetailEntity.DeliveryDetailBody -> TYPE_BODY
        }
    }

    /**
     * No diff is computed, so every row rebinds.
     */
    fun replaceItems(items: MutableList<DeliveryDetailEntity>) {
        Logger.log("replace items: $items")
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts skip binding when the item at a position does not match the holder's view
        // type.
        when (viewHolder.itemViewType) {
            TYPE_HEADER -> {
                (items[position] as? DeliveryDetailEntity.DeliveryDetailHeader)?.let { item ->
                    bindHeaderViewHolder(viewHolder, item)
                }
            }

            TYPE_BODY -> {
                (items[position] as? DeliveryDetailEntity.DeliveryDetailBody)?.let { item ->
                    bindBodyViewHolder(viewHolder, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than TYPE_HEADER gets a body holder.
        if (viewType == TYPE_HEADER) {
            val binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = HeaderViewHolder(binding)
        } else {
            val binding = ListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = BodyViewHolder(binding)
        }
        if (viewHolder is BodyViewHolder) {
            // Added once per holder here rather than at bind, so rebinding a recycled holder does
            // not stack decorations.
            viewHolder.binding.itemsRecycler.addItemDecoration(PhaseItemDecoration(DecorationPhase.ListItem))

            // Publishes the detail pop-up of the clicked body item
            viewHolder.binding.iconImage.setOnSafeClickListener {
                // Read at tap time rather than captured at bind, so it follows moves; NO_POSITION
                // means the row is being removed or updated, and the tap is dropped.
                val position = viewHolder.bindingAdapterPosition
                if (RecyclerView.NO_POSITION != position) {
                    (items[position] as? DeliveryDetailEntity.DeliveryDetailBody)?.detailPopUp?.let(detailPopUpSubject::onNext)
                }
            }
        }

        return viewHolder
    }

    private fun bindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder, item: DeliveryDetailEntity.DeliveryDetailHeader) {
        val binding = (viewHolder as HeaderViewHolder).binding
        item.statusImage?.let { resId ->
            binding.statusImage.show()
            binding.statusImage.setImageDrawable(ContextCompat.getDrawable(context, resId))
            // Either of these two resource ids gets a 15 dp start margin and any other gets 20 dp;
            // it is set on every bind because the view may be recycled.
            if (resId in arrayOf(2131231097, 2131231101)) {
                (binding.statusImage.layoutParams as ConstraintLayout.LayoutParams).marginStart = dpToPx(15, context)
            } else {
                (binding.statusImage.layoutParams as ConstraintLayout.LayoutParams).marginStart = dpToPx(20, context)
            }
        } ?: run {
            binding.statusImage.hide()
        }
        binding.statusText.text = context.getString(item.status.strRes)
        // Each optional value shows or hides its view explicitly, so a recycled row keeps nothing
        // from its previous item.
        item.statusTime?.let { time ->
            binding.statusDateText.show()
            binding.statusDateText.text = time
        } ?: run {
            binding.statusDateText.hide()
        }
    }

    private fun bindBodyViewHolder(viewHolder: RecyclerView.ViewHolder, item: DeliveryDetailEntity.DeliveryDetailBody) {
        val binding = (viewHolder as BodyViewHolder).binding

        binding.statusText.text = item.number.toString()

        item.name?.let { name ->
            binding.titleText.show()
            binding.titleText.text = name
        } ?: run {
            binding.titleText.hide()
        }

        binding.subtitleText.text = item.locationAddress

        item.time?.let { time ->
            binding.timeText.show()
            binding.timeText.text = time
        } ?: run {
            binding.timeText.hide()
        }

        item.checkImage?.let { resId ->
            binding.badgeImage.show()
            binding.badgeImage.setImageDrawable(ContextCompat.getDrawable(context, resId))
        } ?: run {
            binding.badgeImage.hide()
        }

        item.imagesFullPath?.let { fullPaths ->
            binding.itemsRecycler.show()
            // A new photo adapter is built on each bind with a 56 to 56 image size, taking
            // whatever imageListener holds at that moment.
            binding.itemsRecycler.adapter = PhotoAdapter(imageSize = 56 to 56).also {
                it.submitPhotos(fullPaths)
                it.setClickListener(imageListener)
            }
        } ?: run {
            binding.itemsRecycler.hide()
        }
    }

    class HeaderViewHolder(val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    class BodyViewHolder(val binding: ListHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder and onBindViewHolder.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_BODY = 1
    }
}
