/*
 * Sends every dialogState value in turn to a DialogStateCollector; plain collect never cancels
 * earlier handling.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.StateFlowCollectBlockV(activity: MapActivity) {
    activity.viewModelOf().dialogState.collect(DialogStateCollector(activity))
}
