package booking.map

import app.location.LocationProviderClient
import app.location4.LocationReceiver

/**
 * The callback form of the location request the location picker calls: [onSuccess] gets the last
 * known location once it is found; [onFailure] runs when the request completes, with the location,
 * or null when none could be had.
 */
fun LocationProviderClient.getLocation(
    onSuccess: LocationReceiver? = null,
    onFailure: LocationReceiver? = null,
) = getLastLocation(onSuccess, onFailure, null)
