package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

/** The header steps of [getHeaderList] under the property name the order detail reads. */
val DisplayingDeliveryRideStatus.headerList: List<DisplayingDeliveryRideStatus>
    get() = getHeaderList()
