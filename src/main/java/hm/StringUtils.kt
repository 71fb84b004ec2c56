package hm

import app.locale.ServiceType
import app.util.getRideTypeNameRes
import el.CarType
import io.cyvenor.tada.rider.data.legacy.app.RideOption

/** Ride texts resolved through [ResourceProvider]. */
object StringUtils {

    /** The ride's type name, as app.util.getRideTypeName gives it, for a ride that is not shared. */
    fun getRideLabel(
        resourceProvider: ResourceProvider,
        productType: ServiceType,
        carType: CarType,
        options: List<RideOption>?,
        familyProductRide: Boolean,
        region: String?
    ): String = resourceProvider.getString(
        getRideTypeNameRes(productType, carType, region, options, familyProductRide, false)
    )
}
