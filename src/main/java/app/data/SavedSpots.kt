/*
 * Reads the rider's saved spots from PreferenceStorage, and tags the home and work spots with
 * their SpotType before returning them.
 */
package app.data

import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType

class SavedSpots(private val preference: PreferenceStorage) {
    /**
     * Returns the first favorite whose locationInfo.id matches, or null when none does.
     */
    fun getSpotById(id: String): SpotModel? = preference.getFavoriteSpots().find { it.locationInfo.id == id }
    fun getSpots(): List<SpotModel> = preference.getFavoriteSpots()

    /**
     * Uses apply to set type to HOME on the returned spot, whatever type it was stored with.
     */
    fun getHomeSpot(): SpotModel? = preference.homeSpot?.apply { type = SpotType.HOME }
    fun getOfficeSpot(): SpotModel? = preference.workSpot?.apply { type = SpotType.OFFICE }
}
