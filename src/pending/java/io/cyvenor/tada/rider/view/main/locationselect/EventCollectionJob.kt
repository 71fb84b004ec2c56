/*
 * Feeds view model events to EventCollector, and collectLatest cancels an unfinished handling when
 * a newer event arrives.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import kotlinx.coroutines.flow.collectLatest

class EventCollectionJob(private val locationSelect: LocationSelectFragment) {

    suspend operator fun invoke() {
        locationSelect.viewModel.events.collectLatest(EventCollector(locationSelect))
    }
}
