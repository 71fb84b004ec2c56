/*
 * Collects the fragment's state flow with StateCollector and cancels the work for an older value
 * as soon as a newer one arrives.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import kotlinx.coroutines.flow.collectLatest

class ScopedFlowCollector(
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke() {
        fragment.state.collectLatest(
            StateCollector(fragment)
        )
    }
}
