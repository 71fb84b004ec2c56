package app.util

import app.locale.ServiceType
import app.resource.ResourceHelper
import el.CarType
import io.cyvenor.tada.rider.data.legacy.app.RideOption

/** The ride-name helpers of RideUtilsKt.kt, under the object name the ride screen calls them by. */
object RideUtils {

    fun getRideTypeName(
        resProvider: ResourceHelper,
        productType: ServiceType,
        carType: CarType,
        rideOptions: List<RideOption>?,
        isPreferred: Boolean,
        isShared: Boolean,
        regionCode: String?
    ): String = app.util.getRideTypeName(
        resProvider, productType, carType, rideOptions, isPreferred, isShared, regionCode
    )
}
