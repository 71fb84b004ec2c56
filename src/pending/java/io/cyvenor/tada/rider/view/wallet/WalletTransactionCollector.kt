/*
 * Pushes UI states into the screen content while the owner's lifecycle is at least the given
 * state. Collection restarts each time the lifecycle returns there.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun WalletActivity.WalletTransactionCollector(
    owner: LifecycleOwner,
    lifecycleState: Lifecycle.State
) = owner.lifecycle.repeatOnLifecycle(lifecycleState) { WalletTransactionCollectorBody() }
