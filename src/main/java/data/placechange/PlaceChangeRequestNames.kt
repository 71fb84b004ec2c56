package data.placechange

import app.place4.PlaceChangeRequestDomainModel
import app.place4.PlaceChangeRequestsDomainModel

/** A place change request under the name the repository gives it. */
typealias PlaceChangeRequest = PlaceChangeRequestDomainModel

/** A page of place change requests under the name the repository gives it. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias PageResult<T> = PlaceChangeRequestsDomainModel
