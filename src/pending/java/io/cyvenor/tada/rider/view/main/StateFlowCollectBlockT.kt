/*
 * Passes every productNavigation value to a ProductNavigationCollector in order, without
 * cancelling earlier handling.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.StateFlowCollectBlockT(activity: MapActivity) {
    activity.viewModelOf().productNavigation.collect(ProductNavigationCollector(activity))
}
