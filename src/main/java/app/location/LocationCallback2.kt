package app.location

import android.location.Location

/** Takes a last known position, null when the provider has none. */
interface LocationCallback2 {
    fun onLocation(location: Location?)
}
