package local

import app.region2.RegionDataSourceModel

/** The rider's current region as kept on the device: the region repository saves each region it resolves. */
interface LocalRegionDataSource {
    /** Keeps [region] as the current one; null forgets it. */
    suspend fun saveRegion(region: RegionDataSourceModel?)

    /** The id of the current region, null when none is kept. */
    suspend fun currentRegionId(): String?
}
