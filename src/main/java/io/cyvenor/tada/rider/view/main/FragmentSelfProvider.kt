/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package io.cyvenor.tada.rider.view.main

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
