/*
 * Shows or hides the purpose radio group from the view model's states, collecting only while the
 * owner's lifecycle is at least the given state.
 */
package io.cyvenor.tada.rider.view.tripreason

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.mapLatest

class LifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val targetObject: BrariVelActivity
) {
    suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        val block: suspend CoroutineScope.() -> Unit = {
            targetObject.accessViewModel().getStates()
                .mapLatest { it.isPurposeVisible() }
                .collect {
                    targetObject.accessBinding().purposeRadioGroup.visibility = if (it) View.VISIBLE else View.GONE
                }
        }
        // Suspends until the lifecycle is destroyed; the block restarts each time the state is
        // reached and is cancelled when the lifecycle drops below it.
        lifecycleOwner.lifecycle.repeatOnLifecycle(state, block)
    }
}
