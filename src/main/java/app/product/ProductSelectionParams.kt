/*
 * Carries the ride products offered for selection, any of which may be null, and the selected
 * product id, which may be null.
 */
package app.product

import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel

data class ProductSelectionParams(
    val productsList: ArrayList<RideProductPriceModel?>,
    val selectedProductId: Long?
) {
    /**
     * Prints both fields under the label ProductSelectionActivityParam.
     */
    override fun toString(): String {
        return "ProductSelectionActivityParam(productsList=$productsList, selectedProductId=$selectedProductId)"
    }
}
