/*
 * Feeds a fixed list of product rows into a RecyclerView and turns row taps into listener calls.
 * Each holder is built once with two click handlers, one for the whole row and one for the car
 * info button, and both look the item up again at tap time. Binding passes the same country and
 * payment method to every row.
 */
package io.cyvenor.tada.rider.view.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import payment3.PaymentMethod2
import app.pricing.PriceFormatter
import app.ui.binding.ProductItemBinding
import io.cyvenor.tada.rider.data.legacy.app.ProductModel

class ProductAdapter(
    private val priceFormatter: PriceFormatter,
    private val country: String,
    private val selectedPaymentMethod: PaymentMethod2,
    private val products: List<ProductViewHolder.ProductItem>,
    private val listener: ProductClickListener,
) : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * Callbacks receive the row's product model, never its position.
     */
    interface ProductClickListener {
        fun onProductSelected(product: ProductModel)
        fun onCarInfoClicked(product: ProductModel)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(
            products[position],
            country,
            selectedPaymentMethod,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val itemBinding: ProductItemBinding = ProductItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        val holder = ProductViewHolder(priceFormatter, itemBinding)
        itemBinding.container.setOnSafeClickListener {
            // The position is read at tap time because a recycled holder may be showing another
            // item by then; NO_POSITION means the holder is no longer tied to an item, so the tap
            // is dropped.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnSafeClickListener
            val item = products[holder.bindingAdapterPosition]
            listener.onProductSelected(item.product)
        }
        itemBinding.carInfoButton.setOnSafeClickListener { v ->
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnSafeClickListener
            val item = products[holder.bindingAdapterPosition]
            listener.onCarInfoClicked(item.product)
        }
        return holder
    }
}
