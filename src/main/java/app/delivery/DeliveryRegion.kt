package app.delivery

import app.data.DeliveryApi
import io.cyvenor.tada.rider.model.region.Region

/** The delivery service's region, under the property name the delivery use cases read. */
internal val DeliveryApi.region: Region
    get() = getRegion()
