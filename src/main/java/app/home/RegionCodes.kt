package app.home

import app.service.model.RegionDomainModel

/** The region's code as the home's bookings and lookups name it: its country code. */
internal val RegionDomainModel.regionCode: String
    get() = countryCode

/** The area within the region as the home's bookings and lookups name it: its city code. */
internal val RegionDomainModel.areaCode: String
    get() = cityCode
