/*
 * Hands out the default view model factory of an activity, or of a fragment's host activity.
 */
package io.cyvenor.tada.rider.view.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider private constructor(private val activity: () -> ComponentActivity) :
    () -> ViewModelProvider.Factory {

    constructor(activity: ComponentActivity) : this({ activity })

    /**
     * The lambda delays requireActivity until invoke. That call throws if the fragment is not
     * attached at that moment.
     */
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    override fun invoke(): ViewModelProvider.Factory = activity().defaultViewModelProviderFactory
}
