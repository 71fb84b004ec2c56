/*
 * Hands each state to StateCollectionBlock, and collectLatest cancels an unfinished run when a
 * newer state is emitted.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import kotlinx.coroutines.flow.collectLatest

class StateCollectionJob(private val locationSelect: LocationSelectFragment) {

    suspend operator fun invoke() {
        locationSelect.viewModel.state.collectLatest(StateCollectionBlock(locationSelect))
    }
}
