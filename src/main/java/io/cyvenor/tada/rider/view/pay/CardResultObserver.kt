/*
 * A new CardResultCollector starts each time owner's lifecycle reaches state and is cancelled
 * whenever it drops below. The call suspends until the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class CardResultObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: AddCardActivity
) {
    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(state) {
        CardResultCollector(activity).invoke()
    }
}
