/*
 * Ties the pay-button visibility observer to the owner's lifecycle.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class PayButtonVisibilityLauncher(private val lifecycleOwner: LifecycleOwner, private val state: Lifecycle.State, private val activity: PaymentMethodActivity) {
    suspend operator fun invoke() {
        // Starts a new observer once the lifecycle reaches state, cancels it when it drops below,
        // and suspends until the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
            PayButtonVisibilityObserver(activity)()
        }
    }
}
