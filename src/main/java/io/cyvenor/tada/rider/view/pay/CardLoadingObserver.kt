/*
 * While owner's lifecycle is at least state, a new CardLoadingCollector runs. It is cancelled when
 * the lifecycle falls below state and restarted on return, and invoke suspends until the lifecycle
 * is destroyed.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class CardLoadingObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: AddCardActivity
) {
    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(state) {
        CardLoadingCollector(activity).invoke()
    }
}
