package io.cyvenor.tada.rider.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Needs the activity attached to its application; the store outlives configuration changes.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
