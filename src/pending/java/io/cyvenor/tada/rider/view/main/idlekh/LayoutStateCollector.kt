package io.cyvenor.tada.rider.view.main.idlekh

import kotlinx.coroutines.flow.collectLatest

suspend fun LayoutStateCollector(fragment: IdleKHFragment):Unit {
        // collectLatest cancels the handler for a stale search state when a newer one arrives.
        getIdleViewModelOf(fragment).searchState.collectLatest(ProductSearchHandler(fragment))
    }
