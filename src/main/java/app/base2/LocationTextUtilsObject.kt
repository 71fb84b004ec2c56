package app.base2

import io.cyvenor.tada.common.models.LocationInfoModel

/** The location text helpers of LocationTextUtils.kt, under the object name their callers use. */
object LocationTextUtils {
    fun getDisplayName(model: LocationInfoModel?): String = app.base2.getDisplayName(model)

    fun getPlaceId(model: LocationInfoModel): String? = model.getPlaceId()

    fun formatLocation(model: LocationInfoModel?): String = model.formatLocation().toString()
}
