/*
 * Returns the fragment it was built with on every call.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
