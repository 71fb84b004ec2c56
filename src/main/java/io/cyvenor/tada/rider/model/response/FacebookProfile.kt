package io.cyvenor.tada.rider.model.response

/** A Facebook profile, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.response.FacebookProfile. */
typealias FacebookProfile = io.cyvenor.tada.rider.data.legacy.app.response.FacebookProfile
