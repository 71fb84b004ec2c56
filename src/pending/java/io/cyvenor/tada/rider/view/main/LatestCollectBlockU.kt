/*
 * Feeds each rideCard value to a RideCardUpdater, dropping unfinished work for an older value.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.LatestCollectBlockU(activity: MapActivity) {
    activity.viewModelOf().rideCard.collectLatest(RideCardUpdater(activity))
}
