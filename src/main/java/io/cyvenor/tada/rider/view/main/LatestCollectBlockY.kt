/*
 * Handles each bookingLaunch value, cancelling unfinished handling of the previous value as soon
 * as a newer one arrives.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.LatestCollectBlockY(activity: MapActivity) {
    activity.viewModelOf().bookingLaunch.collectLatest(BookingLaunchCollector(activity)::invokeWithState)
}
