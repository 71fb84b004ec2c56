package io.cyvenor.tada.rider.data.legacy.app

/** A place the rider picked, under the name these callers import; see model.SelectedPlace. */
typealias SelectedPlace = io.cyvenor.tada.rider.model.SelectedPlace
