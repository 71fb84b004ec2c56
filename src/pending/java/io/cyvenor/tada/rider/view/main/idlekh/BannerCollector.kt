package io.cyvenor.tada.rider.view.main.idlekh

import kotlinx.coroutines.flow.collectLatest

suspend fun BannerCollector(fragment: IdleKHFragment):Unit {
        // A new banner state cancels the handler still processing the previous one.
        getIdleViewModelOf(fragment).bannerState.collectLatest(BannerHandler(fragment))
    }
