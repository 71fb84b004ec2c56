/*
 * Shows parcel size cards in a RecyclerView, lets the user pick one and publishes each pick as a
 * stream. Four fixed card models are built from resources when the adapter is created, and
 * updateItems lists them in the order of the given DeliverySize values. onBindViewHolder fills
 * each card and draws it as selected or unselected by comparing its position with selectedIndex. A
 * tap goes through selectParcel, which moves selectedIndex, rebinds the new and the previous card
 * and emits the item on selectionEvents, while select only moves the highlight and emits nothing.
 */
package app.parcel.ui

import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.ItemParcelBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.app.ParcelItemModel
import io.reactivex.Observable

class ParcelSizeAdapter constructor(
    private val context: Context,
    private var parcelItemList: List<ParcelItemModel> = emptyList()
) : RecyclerView.Adapter<ParcelSizeAdapter.ParcelViewHolder>() {

    /**
     * A PublishSubject does not replay, so a subscriber to selectionEvents sees only picks made
     * after it subscribes.
     */
    private val selectionSubject: PublishSubject<ParcelItemModel> = PublishSubject.create()
    /**
     * -1 stands for no selection: no row has that position, so every card draws unselected until
     * select or a tap sets a real index.
     */
    private var selectedIndex: Int = -1
    val selectionEvents: Observable<ParcelItemModel> get() = selectionSubject

    /**
     * The four models are created once with strings already resolved from context, and updateItems
     * reuses the same instances each time it rebuilds the list.
     */
    private val small = ParcelItemModel(
        R.drawable.parcel_selected_small,
        R.drawable.parcel_unselected_small,
        DeliverySize.SMALL.strRes,
        context.getString(R.string.parcel_weight),
        context.getString(R.string.parcel_weight_small),
        context.getString(R.string.size_guide),
        context.getString(R.string.parcel_dimension_small)
    )

    private val medium = ParcelItemModel(
        R.drawable.parcel_selected_medium,
        R.drawable.parcel_unselected_medium,
        DeliverySize.MEDIUM.strRes,
        context.getString(R.string.parcel_weight),
        context.getString(R.string.parcel_weight_medium),
        context.getString(R.string.size_guide),
        context.getString(R.string.parcel_dimension_medium)
    )

    private val large = ParcelItemModel(
        R.drawable.parcel_selected_large,
        R.drawable.parcel_unselected_large,
        DeliverySize.LARGE.strRes,
        context.getString(R.string.parcel_weight),
        context.getString(R.string.parcel_weight_large),
        context.getString(R.string.size_guide),
        context.getString(R.string.parcel_dimension_large)
    )

    private val extra = ParcelItemModel(
        R.drawable.parcel_selected_extra,
        R.drawable.parcel_unselected_extra,
        DeliverySize.EXTRA.strRes,
        context.getString(R.string.parcel_weight),
        context.getString(R.string.parcel_weight_extra),
        context.getString(R.string.size_guide),
        context.getString(R.string.parcel_dimension_extra)
    )

    override fun getItemCount(): Int = parcelItemList.size

    override fun onBindViewHolder(holder: ParcelViewHolder, position: Int) {
        val parcelItem: ParcelItemModel = parcelItemList[position]

        holder.sizeText.text = context.getString(parcelItem.sizeRes)

        holder.weightTitleText.text = parcelItem.weightTitleStr
        holder.weightText.text = parcelItem.weightContentStr
        holder.dimensionTitleText.text = parcelItem.dimensionTitleStr
        holder.dimensionText.text = parcelItem.dimensionContentStr

        // The highlight follows the position and not the item, so after updateItems the highlight
        // stays on whatever card now sits at selectedIndex.
        if (position == selectedIndex) {
            holder.image.setImageResource(parcelItem.selectImage)
            holder.wrapper.setBackgroundResource(R.color.background_reservation_card_active)
            holder.imageLayout.setBackgroundResource(R.color.background_reservation_card_active)
        } else {
            holder.image.setImageResource(parcelItem.image)
            holder.wrapper.setBackgroundResource(R.color.background_reservation_card)
            holder.imageLayout.setBackgroundResource(R.color.background_reservation_card_small_active)
        }

        // The handler captures the position and item of this bind, and a tap passes them to
        // selectParcel.
        holder.itemView.clicks().subscribe {
            selectParcel(position, parcelItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelViewHolder {
        val binding = ItemParcelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParcelViewHolder(binding)
    }

    /**
     * The order of sizes is kept, so [LARGE, SMALL] gives two cards, large then small. Null gives
     * all four from small to extra, and an empty list gives no cards. selectedIndex is not reset
     * here.
     */
    fun updateItems(sizes: List<DeliverySize>?) {
        val newItems = ArrayList<ParcelItemModel>()

        sizes?.let {
            it.forEach { deliverySize ->
                val item = when (deliverySize) {
                    DeliverySize.SMALL -> small
                    DeliverySize.MEDIUM -> medium
                    DeliverySize.LARGE -> large
                    DeliverySize.EXTRA -> extra
                }
                newItems.add(item)
            }
        } ?:run{
            newItems.addAll(listOf(small, medium, large, extra))
        }

        parcelItemList = newItems
        notifyDataSetChanged()
    }

    /**
     * Sets the highlight from outside without emitting on selectionEvents, and rebinds only the
     * newly selected row.
     */
    fun select(position: Int) {
        selectedIndex = position
        notifyItemChanged(selectedIndex)
    }

    /**
     * If row 1 is selected and row 3 is tapped, selectedIndex becomes 3 and rows 3 and 1 are
     * rebound. With no earlier selection, previousIndex is null and only the tapped row is
     * rebound. The item is emitted after the redraw requests, including when the same row is
     * tapped again.
     */
    private fun selectParcel(position: Int, item: ParcelItemModel) {
        val previousIndex = if (selectedIndex == -1) null else selectedIndex
        selectedIndex = position
        notifyItemChanged(selectedIndex)
        previousIndex?.let { notifyItemChanged(it) }
        selectionSubject.onNext(item)
    }

    /**
     * Holds the binding's views so that each bind sets text and images without looking them up
     * again.
     */
    class ParcelViewHolder(binding: ItemParcelBinding): RecyclerView.ViewHolder(binding.root) {
        val wrapper: ConstraintLayout = binding.wrapper
        val imageLayout: ConstraintLayout = binding.parcelImageLayout
        val image: ImageView = binding.parcelImage
        val sizeText: TextView = binding.parcelSizeText
        val weightTitleText: TextView = binding.parcelWeightTitleText
        val weightText: TextView = binding.parcelWeightText
        val dimensionTitleText: TextView = binding.parcelDimensionTitleText
        val dimensionText: TextView = binding.parcelDimensionText
    }
}
