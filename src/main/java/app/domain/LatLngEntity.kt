package app.domain

import app.domain.model.LocationPoint2

/** The point of a place or sub place, under the name the place domain models import. */
typealias LatLngEntity = LocationPoint2
