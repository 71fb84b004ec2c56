/*
 * Holds one region with the geohash it was fetched for, and returns it only when a lookup's
 * geohash matches exactly.
 */
package app.geo.region

import app.model.RegionDataModel

class RegionCacheEntry(
    private val geoHash: String,
    private val regionDataModel: RegionDataModel
) {
    fun findRegion(geoHash: String): RegionDataModel? {
        return if (this.geoHash == geoHash) regionDataModel else null
    }
}
