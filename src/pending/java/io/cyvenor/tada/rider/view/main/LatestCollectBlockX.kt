/*
 * Sends each composeContent value to a ComposeContentCollector, cancelling unfinished handling of
 * an older value.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.LatestCollectBlockX(activity: MapActivity) {
    activity.viewModelOf().composeContent.collectLatest(ComposeContentCollector(activity))
}
