package app.referral3

import app.domain.model.Coordinates
import app.domain.model.Country
import app.location.LocationRepository

/** The rider's current coordinates, under the name ReferralUrlUseCase asks for them. */
internal suspend fun LocationRepository.getCoordinates(): Coordinates = getCurrentCoordinates()

/** The country at these coordinates, with the argument names ReferralUrlUseCase passes. */
internal suspend fun LocationRepository.getCountry(latitude: Double, longitude: Double): Country =
    getCountry(lat = latitude, lng = longitude)
