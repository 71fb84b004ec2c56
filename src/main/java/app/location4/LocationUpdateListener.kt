package app.location4

import android.location.Location

/**
 * Receives the locations of a location update request, or word that none is available.
 */
interface LocationUpdateListener {

    fun onLocationResult(result: Location)

    fun onLocationUnavailable()
}
