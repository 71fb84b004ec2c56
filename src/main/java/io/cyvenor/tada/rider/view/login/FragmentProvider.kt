/*
 * Returns the fragment captured at construction on every call.
 */
package io.cyvenor.tada.rider.view.login

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
