/*
 * Builds each grid tile in code and fills it by the item's type. onCreateViewHolder makes one
 * vertical layout of an icon, a title and a seats line. onBindViewHolder picks what goes into
 * those three views and sets the tap. The adapter keeps the list reference it was given and never
 * changes it, so whoever changes that list must notify the adapter. The region is kept as a public
 * property and is not read by the binding code.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.ServiceType
import app.util.getRideTypeNameRes
import io.cyvenor.tada.rider.data.legacy.app.getBigIcon
import io.cyvenor.tada.rider.data.legacy.app.getSeatCount
import io.cyvenor.tada.rider.model.region.Region
import items.IdleItem
import items.IdleItemType

/**
 * The product grid of an idle screen of the given region, over the screen's own list (the screen
 * refills it and notifies): a ride product shows its icon, name and seats, the delivery and student
 * entries their icon and title; a tap runs the item's click.
 */
class IdleProductAdapter(
    private val items: List<IdleItem>,
    val region: Region?,
) : RecyclerView.Adapter<IdleProductAdapter.ViewHolder>() {

    /**
     * The count is read from the shared list, so it changes as soon as that list changes.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // Turns 8 dp into pixels. At density 2.0 this is 16 px, and at 1.5 it is 12 px; toInt
        // drops any fraction.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val tile = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            // Each tile fills the width of its cell and takes the height of its content.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val icon = ImageView(context)
        val title = TextView(context).apply { textSize = 14f; gravity = Gravity.CENTER_HORIZONTAL }
        val seats = TextView(context).apply { textSize = 12f; gravity = Gravity.CENTER_HORIZONTAL }
        tile.addView(icon)
        tile.addView(title)
        tile.addView(seats)
        return ViewHolder(tile, icon, title, seats)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (item.type) {
            IdleItemType.PRODUCT -> {
                // With no product, the icon gets a null drawable and the seats text falls back to
                // empty through orEmpty.
                holder.icon.setImageDrawable(item.product?.getBigIcon(holder.itemView.context))
                item.product?.let { holder.title.setText(getRideTypeNameRes(ServiceType.findBy(it._productType), it.carType, it.region, it.availableOptions, false, false)) }
                holder.seats.text = item.product?.getSeatCount(holder.itemView.context).orEmpty()
            }
            // Delivery and student tiles clear the seats line, which a recycled product tile may
            // have filled.
            IdleItemType.DELIVERY -> item.deliveyBannerModel?.let {
                holder.icon.setImageResource(it.icon)
                holder.title.setText(it.text)
                holder.seats.text = ""
            }
            IdleItemType.STUDENT -> item.studentModel?.let {
                holder.icon.setImageResource(it.icon)
                holder.title.setText(it.text)
                holder.seats.text = ""
            }
        }
        // The listener is set again on every bind, so a recycled tile runs the click of the item
        // now at its position.
        holder.itemView.setOnClickListener { item.onClick() }
    }

    /**
     * The holder keeps the three child views, so binding needs no view lookups.
     */
    class ViewHolder(tile: LinearLayout, val icon: ImageView, val title: TextView, val seats: TextView) : RecyclerView.ViewHolder(tile)
}
