/*
 * Launches the product screen for a result and turns its reply into a SelectedProduct, or null.
 */
package io.cyvenor.tada.rider.view.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.inject.NoOpBase
import app.inject.SelectedProduct
import io.cyvenor.tada.rider.data.legacy.app.ProductModel

class ProductSelectContract : ActivityResultContract<NoOpBase, SelectedProduct?>() {

    /**
     * The NoOpBase input carries nothing; the intent is built from the context alone.
     */
    override fun createIntent(context: Context, input: NoOpBase): Intent {
        return ProductActivity.buildIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectedProduct? {
        // A cancelled screen, a missing intent or a missing product extra all yield null rather
        // than an error.
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        val product: ProductModel =
            intent.getParcelableExtra("ProductActivity/RESULT_SELECTED_PRODUCT") ?: return null
        return SelectedProduct(product)
    }
}
