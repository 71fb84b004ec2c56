package location.source

import android.location.Location
import location.callback.LocationUpdateCallback

/** The device's location provider as app.location2.LocationRepository reads it. */
interface LocationSource {
    /** Asks for a fresh fix; the answer comes through the callback. */
    fun requestLocation(callback: LocationUpdateCallback)

    /** The position the provider holds now. */
    suspend fun getLocation(): Location
}
