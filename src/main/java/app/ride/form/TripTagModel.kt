package app.ride.form

/** A trip tag as the corporate rule lists it and the tag dialog shows it: its name. */
typealias TripTagModel = String
