/*
 * Runs banner collection while the view lifecycle is at least the given state, cancelling it below
 * that state and restarting it on return.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun BannerLifecycleCollector(
    fragment: Fragment,
    state: Lifecycle.State,
    idleFragment: IdleKHFragment
):Unit {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        BannerCollector(idleFragment)
    }
}
