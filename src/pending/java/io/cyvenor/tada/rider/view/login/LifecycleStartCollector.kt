/*
 * While the owner's lifecycle is at least the given state, collects the login view model's rider
 * service guide flow with collectOnce and shows a login guide dialog from it.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class LifecycleStartCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: LoginFragment
) {
    suspend operator fun invoke() {
        fragment.run {
            // repeatOnLifecycle suspends until the lifecycle is destroyed, restarting the block
            // each time the state is reached and cancelling it when the lifecycle falls below.
            lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
                launch {
                    loginViewModelOf.showRiderServiceGuide.flow.collectOnce {
                        // Skips the dialog if the fragment has no context.
                        context?.run {
                            LoginGuideDialog(this).show()
                        }
                    }
                }
            }
        }
    }
}
