/*
 * Forwards each non-null search result state to the fragment's invokeWithResult; null emissions
 * are skipped.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import kotlinx.coroutines.flow.collectLatest

suspend fun LayoutStateCollector(fragment: IdleKHFragment):Unit {
        fragment.idleViewModel.searchResultStateFlow.collectLatest { it?.let { fragment.invokeWithResult(it) } }
    }
