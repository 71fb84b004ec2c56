/*
 * Wraps the generated FragmentLocationSelectBinding.bind as a function object that turns the
 * fragment's root view into its binding.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import android.view.View
import io.cyvenor.tada.rider.databinding.FragmentLocationSelectBinding

internal object BindingFunction: Function1<View, FragmentLocationSelectBinding> {

    override fun invoke(p1: View): FragmentLocationSelectBinding = FragmentLocationSelectBinding.bind(p1)
}
