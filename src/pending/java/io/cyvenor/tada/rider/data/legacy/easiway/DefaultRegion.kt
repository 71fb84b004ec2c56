package io.cyvenor.tada.rider.data.legacy.easiway

import io.cyvenor.tada.rider.model.region.Region

/**
 * The region used when a country code names none of the service regions.
 */
fun getDefaultRegion(): Region = Region.SINGAPORE
