/*
 * While suspended in collect, reruns LoginStateChecker each time the owner's lifecycle enters the
 * given state; collect returns once the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val fragment: LoginFragment
) {
    suspend fun collect() {
        owner.lifecycle.repeatOnLifecycle(state) {
            LoginStateChecker(fragment).check()
        }
    }
}
