/*
 * Filters each contents emission down to its BannerModel items and hands that list to the
 * fragment's invokeState.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import kotlinx.coroutines.flow.collectLatest

suspend fun BannerCollector(fragment: IdleKHFragment):Unit {
        fragment.idleViewModel.contents.collectLatest { fragment.invokeState(it.filterIsInstance<BannerModel>()) }
    }
