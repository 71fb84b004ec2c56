/*
 * Describes one selectable service product: its ids, car, product and fare types, seat count text,
 * auto-applied options, and pet, family and wheelchair flags.
 */
package home

import el.CarType
import io.cyvenor.tada.rider.model.FareType
import io.cyvenor.tada.rider.model.ProductType
import app.services.selection.ServiceType
import app.locale.ExtraOption as ServiceOptionType

/**
 * Every field has a default, so a bare instance is a Product-type entry with id 0.
 */
data class ServiceProductModel(
    val type: ServiceType = ServiceType.Product,
    val productId: Long = 0L,
    val naProductId: Long? = null,
    val carType: CarType ?= null,
    val productType: ProductType ?= null,
    val fareType: FareType?= null,
    val displaySeatCount: String = "",
    val autoAppliedOptionTypes: List<ServiceOptionType> = emptyList(),
    val isPetProduct: Boolean = false,
    val isFamilyProduct: Boolean = false,
    val isWheelchairProduct: Boolean = false,
)
