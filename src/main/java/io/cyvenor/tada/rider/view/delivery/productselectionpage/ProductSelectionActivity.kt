/*
 * Shows a list of priced ride products and returns the one the user taps. The caller's product
 * list and selected id come in through intent extras. An adapter is built from them lazily the
 * first time the RecyclerView is set up. A tap in the adapter reaches returnSelectedProduct, which
 * sets RESULT_OK with the product and finishes.
 */
package io.cyvenor.tada.rider.view.delivery.productselectionpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.HeaderListBinding
import extensions.setSystemBarColor
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import java.util.ArrayList
import javax.inject.Inject
import app.pricing.PriceFormatter

class ProductSelectionActivity : ProductSelectionBaseActivity() {
    companion object {
        const val MAX_ITEMS = 8

        private const val EXTRA_PRODUCTS_LIST = "ProductSelectionActivity/EXTRA_PRODUCTS_LIST"
        private const val EXTRA_SELECTED_PRODUCT_ID = "ProductSelectionActivity/EXTRA_SELECTED_PRODUCT_ID"
        fun createIntent(context: Context, productsList: ArrayList<RideProductPriceModel>, selectedProductId: Long?) = Intent(context, ProductSelectionActivity::class.java).apply {
            putExtra(EXTRA_PRODUCTS_LIST, productsList)
            putExtra(EXTRA_SELECTED_PRODUCT_ID, selectedProductId)
        }

        /**
         * When no id was stored, or a null one was passed to createIntent, this gives -1, and the
         * adapter receives that value.
         */
        private fun readSelectedProductId(activity: ProductSelectionActivity) = activity.intent.getLongExtra(EXTRA_SELECTED_PRODUCT_ID, -1)

        /**
         * Reads the product list from the intent while building the adapter, so a missing list
         * fails inside onCreate during setupRecyclerView.
         */
        private fun createAdapter(activity: ProductSelectionActivity): ProductSelectionAdapter = ProductSelectionAdapter(activity.priceFormatter, activity, activity.getProductsList(), activity.selectedProductId)
    }

    @Inject
    lateinit var priceFormatter: PriceFormatter

    private val selectedProductId by lazy { readSelectedProductId(this) }
    private val adapter: ProductSelectionAdapter by lazy { createAdapter(this) }
    private val binding = lazy(LazyThreadSafetyMode.NONE, ProductSelectionBindingFactory(this))

    /**
     * Throws rather than showing an empty list when the extra is absent. An empty list passes and
     * shows no rows.
     */
    private fun getProductsList(): ArrayList<RideProductPriceModel> = intent.getParcelableArrayListExtra(EXTRA_PRODUCTS_LIST)
            ?: throw IllegalArgumentException("$EXTRA_PRODUCTS_LIST is null")

    private fun setupResultListener() {
        adapter.setOnProductClickListener { returnSelectedProduct(this, it) }
    }

    /**
     * Stores the product under "EXTRA_RESULT", the key that ProductSelectionContract.parseResult
     * reads.
     */
    private fun returnSelectedProduct(activity: ProductSelectionActivity, rideProductModel: RideProductPriceModel) = activity.apply {
        Intent().apply {
            putExtra("EXTRA_RESULT", rideProductModel)
        }.also { intent ->
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    private fun setupRecyclerView() {
        this.getBinding().recyclerView.apply {
            adapter = this@ProductSelectionActivity.adapter
            setHasFixedSize(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this.getBinding().root)
        setSystemBarColor()
        setupRecyclerView()
        // The adapter already exists by this point, because setupRecyclerView forced the lazy
        // value; the listener is attached to that same instance.
        setupResultListener()
    }

    private fun getBinding(): HeaderListBinding = binding.value as HeaderListBinding
}
