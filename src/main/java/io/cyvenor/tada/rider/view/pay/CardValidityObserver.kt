/*
 * While owner's lifecycle is at least state, a new CardValidityCollector runs. It is cancelled
 * below that state and restarted on return, and the call returns only once the lifecycle is
 * destroyed.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class CardValidityObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: AddCardActivity
) {
    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(state) {
        CardValidityCollector(activity).invoke()
    }
}
