/*
 * ReceiptModel for a delivery, carrying the price formatter that the interface declares.
 */
package app.overlay

import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.data.legacy.app.Delivery

data class DeliveryReceiptModel(
    val delivery: Delivery,
    override val priceFormatter: PriceFormatter,
) : ReceiptModel
