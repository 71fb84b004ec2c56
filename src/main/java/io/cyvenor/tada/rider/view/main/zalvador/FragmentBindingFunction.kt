/*
 * Maps an inflated View to its FragmentIdleSgBinding, usable wherever a View-to-binding function
 * is expected.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import android.view.View
import databinding.FragmentIdleSgBinding

internal object FragmentBindingFunction: (View) -> FragmentIdleSgBinding {
    fun bind2(view: View) = FragmentIdleSgBinding.bind(view)

    override fun invoke(p0: View) = bind2(p0)
}
