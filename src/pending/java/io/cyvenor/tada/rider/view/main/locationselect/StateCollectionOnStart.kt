/*
 * Starts StateCollectionJob each time the fragment's view lifecycle reaches state and cancels it
 * when the lifecycle drops below. The call suspends until the view lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StateCollectionOnStart(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val locationSelect: LocationSelectFragment
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            StateCollectionJob(locationSelect).invoke()
        }
    }
}
