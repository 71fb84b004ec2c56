/*
 * Runs SearchCollectionJob while the fragment's view lifecycle is at least state and cancels it
 * below that state. The call suspends until the view lifecycle ends.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class SearchCollectionOnStart(
        private val fragment: Fragment,
        private val state: Lifecycle.State,
        private val locationSelect: LocationSelectFragment
) {

    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            SearchCollectionJob(locationSelect).invoke()
        }
    }
}
