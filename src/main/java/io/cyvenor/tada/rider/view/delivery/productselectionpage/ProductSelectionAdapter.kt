/*
 * Binds ride product rows into a RecyclerView and reports taps. Each row is a
 * RideProductViewHolder, bound with the formatter, the product at its position and the selected
 * product id. onCreateViewHolder subscribes to clicks on the row container. Each click looks up
 * the product at the holder's current adapter position and passes it to the listener, if one is
 * set.
 */
package io.cyvenor.tada.rider.view.delivery.productselectionpage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationItemBinding
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import java.util.ArrayList
import app.pricing.PriceFormatter
import app.product.RideProductViewHolder
import com.jakewharton.rxbinding2.view.clicks

class ProductSelectionAdapter(private val priceFormatter: PriceFormatter,
                              private val context: Context,
                              private val productsList: ArrayList<RideProductPriceModel>,
                              private val productId: Long) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOnProductClickListener is called; clicks before that are ignored.
     */
    private var listener: OnProductClickListener? = null

    override fun getItemCount() = productsList.size

    fun setOnProductClickListener(listener: OnProductClickListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RideProductViewHolder).bind(priceFormatter, context, productsList[position], productId)
    }

    /**
     * Click handling is wired once per created holder, not on each bind. Recycled holders
     * therefore keep their subscription and resolve the position only when clicked.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RideProductViewHolder(binding).apply {
            this.itemContainer
                    .clicks()
                    .subscribe { onItemClick(this@apply) }
        }
    }

    private fun onItemClick(holder: RideProductViewHolder) {
        // NO_POSITION means the holder is not tied to an adapter item right now, for example while
        // it is being removed. Indexing the list with it would fail.
        when (holder.bindingAdapterPosition) {
            RecyclerView.NO_POSITION -> {
                // Do nothing
            }
            else -> {
                val model = productsList[holder.bindingAdapterPosition]
                listener?.onProductClick(model)
            }
        }
    }

    fun interface OnProductClickListener {
        fun onProductClick(model: RideProductPriceModel)
    }
}
