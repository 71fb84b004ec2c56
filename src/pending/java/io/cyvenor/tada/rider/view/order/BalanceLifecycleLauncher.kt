/*
 * Runs the balance collection only while the owner's lifecycle is at least the given state. Each
 * time that state is reached, repeatOnLifecycle starts a new BalanceCollector, and it cancels that
 * collector when the lifecycle falls below the state.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class BalanceLifecycleLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            BalanceCollector(activity).invoke(this)
        }
    }
}
