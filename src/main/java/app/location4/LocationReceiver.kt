package app.location4

import android.location.Location

/**
 * Receives the device's last known location, or null when there is none.
 */
fun interface LocationReceiver {

    fun onLocationReceived(location: Location?)
}
