package io.cyvenor.tada.rider.view.history.mytrips

import androidx.lifecycle.LiveData
import app.region.RegionViewModel
import app.trip.TripStatus
import io.cyvenor.tada.rider.model.region.Region

/*
 * The forms in which HistoryActivity reads the region view model, joined to its members.
 */

/** The trip tabs to show: the view model's published destination list. */
internal val RegionViewModel.destinations: LiveData<List<TripStatus>>
    get() = destinationState

internal fun RegionViewModel.getCurrentRegion(): Region = currentRegion
