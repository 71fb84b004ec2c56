/*
 * Feeds each screenState value to a StateCollector2, abandoning unfinished work when a newer value
 * arrives.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.LatestCollectBlockW(activity: MapActivity) {
    activity.viewModelOf().screenState.collectLatest(StateCollector2(activity))
}
