package location

import io.cyvenor.tada.common.models.LocationInfoModel

/** What the location-select screen's host does when its map picks, resets or leaves. */
interface LocationSelectListener {
    fun cancel()
    fun onBackRequested()
    fun onReset()
    fun returnLocation(locationInfoModel: LocationInfoModel, i: Int)
    fun returnRestrictedLocation(locationInfoModel: LocationInfoModel, l: Long?)
}
