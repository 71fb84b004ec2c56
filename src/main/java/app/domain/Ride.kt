package app.domain

/** The domain ride under the name CurrentRideDomainModel and RideMapper give it. */
typealias Ride = qb.RideDomainModel
