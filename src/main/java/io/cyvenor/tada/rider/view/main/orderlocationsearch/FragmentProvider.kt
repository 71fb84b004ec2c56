package io.cyvenor.tada.rider.view.main.orderlocationsearch

import androidx.fragment.app.Fragment

/**
 * Provides the given fragment as view model owner.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        // Returns the same fragment on every call without any lookup.
        return fragment
    }
}
