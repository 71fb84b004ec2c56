/*
 * Gives back the stored region only when the queried geohash string equals the one this instance
 * was built with, and null for any other string.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

class GeoRegionLookup(
    private val geoHash: String,
    private val region: RegionModel?
) {
    fun findRegion(targetHash: String): RegionModel? {
        return if (geoHash == targetHash) region else null
    }
}
