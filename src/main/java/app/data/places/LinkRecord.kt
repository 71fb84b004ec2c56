package app.data.places

import app.domain.model.LocationPoint2

/** The point of a place or sub place, under the name the place data-source models use. */
typealias LinkRecord = LocationPoint2
