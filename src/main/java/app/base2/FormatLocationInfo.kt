package app.base2

import io.cyvenor.tada.common.models.LocationInfoModel

/** The location's name in bold and its address, as the address form shows a picked location. */
fun formatLocationInfo(location: LocationInfoModel?): CharSequence = location.formatLocation()
