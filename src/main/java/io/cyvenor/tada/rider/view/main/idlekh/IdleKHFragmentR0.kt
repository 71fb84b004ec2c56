/*
 * A function object that always returns the fragment it was built with.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import androidx.fragment.app.Fragment

class IdleKHFragmentR0(
    val fragment: Fragment,
) : () -> Fragment {

    override fun invoke() = fragment

}
