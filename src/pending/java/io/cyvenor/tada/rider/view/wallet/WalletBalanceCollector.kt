/*
 * Collects refresh requests while the owner's lifecycle is at least the given state. Collection
 * stops below that state and restarts when the lifecycle returns to it.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun WalletActivity.WalletBalanceCollector(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State
) = owner.lifecycle.repeatOnLifecycle(lifecycleState) { WalletBalanceCollectorBody() }
