/*
 * Runs eventLoopObserver whenever the owner's lifecycle reaches the given state and cancels it
 * when the lifecycle falls below that state.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun WalletActivity.WalletStateCollector(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State
) = owner.lifecycle.repeatOnLifecycle(lifecycleState) { eventLoopObserver() }
