/*
 * Ties the login view model's state flow to the loading indicator, collecting only while the
 * owner's lifecycle is at least the given state.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class ObserveLifecycleLauncher(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: LoginFragment
) {
    suspend operator fun invoke() {
        fragment.run {
            // Collection restarts each time the lifecycle reaches the state and is cancelled when
            // it falls below; collectLatest also cancels an unfinished handler call once a newer
            // value arrives.
            lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                // Shows or hides the loading indicator for each new value
                loginViewModelOf.stateFlow().collectLatest { required ->
                    LoadingStateHandler(fragment)(required)
                }
            }
        }
    }
}
