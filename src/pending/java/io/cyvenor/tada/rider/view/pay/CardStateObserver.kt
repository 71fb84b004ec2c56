/*
 * While owner's lifecycle is at least state, a new CardLoadingFlowCollector runs. It is cancelled
 * below that state and restarted on return, and the call ends only at lifecycle destruction.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class CardStateObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: AddCardActivity
) {
    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(state) {
        CardLoadingFlowCollector(activity).invoke()
    }
}
