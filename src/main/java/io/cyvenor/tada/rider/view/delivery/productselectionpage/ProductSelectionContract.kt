/*
 * Adapts ProductSelectionActivity to the Activity Result API. The product list and selected id in
 * ProductSelectionParams become intent extras. The result comes back as the tapped product on
 * RESULT_OK, and as null otherwise.
 */
package io.cyvenor.tada.rider.view.delivery.productselectionpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import app.product.ProductSelectionParams

class ProductSelectionContract : ActivityResultContract<ProductSelectionParams, RideProductPriceModel?>() {
    override fun createIntent(context: Context, input: ProductSelectionParams): Intent = ProductSelectionActivity.createIntent(context, input.productsList, input.selectedProductId)

    override fun parseResult(resultCode: Int, intent: Intent?): RideProductPriceModel? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                // Returns null both on cancel and when an OK result has no product under the key.
                intent?.getParcelableExtra<RideProductPriceModel>("EXTRA_RESULT")
            }
            else -> null
        }
    }
}

/** The chooser lists the products that have a price. */
private fun ProductSelectionActivity.Companion.createIntent(
    context: Context,
    productsList: ArrayList<RideProductPriceModel?>,
    selectedProductId: Long?,
): Intent = createIntent(context, productsList.filterNotNullTo(ArrayList()), selectedProductId)
