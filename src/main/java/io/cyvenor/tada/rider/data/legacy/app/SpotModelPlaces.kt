package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.model.SelectedPlace

/** This spot as a selected place, as the place search's spot selection calls it on the spot. */
fun SpotModel.selectedPlaceWithSpot(): SelectedPlace = selectedPlaceWithSpot(this)
