/*
 * Pairs a ride with the price formatter that ReceiptModel requires.
 */
package app.overlay

import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class RideReceiptModel(
    val ride: RideModel,
    override val priceFormatter: PriceFormatter
) : ReceiptModel
