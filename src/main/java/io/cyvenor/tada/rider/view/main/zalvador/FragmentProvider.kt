/*
 * Returns the wrapped fragment itself on every call.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
