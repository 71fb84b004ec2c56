/*
 * Forwards every event emission to the fragment's invokeWithLocation, cancelling any unfinished
 * earlier handling.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import kotlinx.coroutines.flow.collectLatest

suspend fun StatusCollector(fragment: IdleKHFragment):Unit {
        fragment.idleViewModel.event.collectLatest { fragment.invokeWithLocation(it) }
    }
