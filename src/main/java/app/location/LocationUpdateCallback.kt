package app.location

import android.location.Location

/** The answer to one request for a fresh fix: the fix, or that none could be had. */
interface LocationUpdateCallback {
    fun onFailure()

    fun onLocation(location: Location)
}
