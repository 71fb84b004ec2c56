package location

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The destination-change map's host as LocationSelectFragment reaches it: the fragment speaks to its
 * host as a [LocationSelectListener], whose calls land here under this screen's names (cancel closes,
 * a returned location is highlighted, a returned restricted-area location is selected).
 */
interface LocationMapListener : LocationSelectListener {
    override fun onBackRequested()

    fun onCloseRequested()

    fun onLocationHighlighted(locationInfoModel: LocationInfoModel, lastIndex: Int)

    fun onLocationSelected(locationInfoModel: LocationInfoModel, placePredictionIndex: Long?)

    override fun cancel() = onCloseRequested()

    override fun onReset() = Unit

    override fun returnLocation(locationInfoModel: LocationInfoModel, i: Int) = onLocationHighlighted(locationInfoModel, i)

    override fun returnRestrictedLocation(locationInfoModel: LocationInfoModel, l: Long?) = onLocationSelected(locationInfoModel, l)
}
