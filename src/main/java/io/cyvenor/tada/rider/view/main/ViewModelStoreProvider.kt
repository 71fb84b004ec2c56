/*
 * Supplies the view model store of an activity, or of a fragment's host activity, and looks the
 * activity up on each call.
 */
package io.cyvenor.tada.rider.view.main

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider private constructor(
    private val activity: () -> ComponentActivity
) : () -> ViewModelStore {

    constructor(activity: ComponentActivity) : this({ activity })

    /**
     * requireActivity runs only inside invoke and throws if the fragment is detached then.
     */
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    override fun invoke(): ViewModelStore = activity().viewModelStore
}
