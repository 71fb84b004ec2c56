/*
 * Collects links while the owner's lifecycle is at least the given state. Collection is cancelled
 * below that state and restarts when the lifecycle returns to it.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun WalletActivity.WalletLinkCollector(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State
) = owner.lifecycle.repeatOnLifecycle(lifecycleState) { WalletLinkCollectorBody() }
