package app.settings2

import app.model.TripSummaryDataModel
import app.tripsummary.TripSummaryDomainModel

fun TripSummaryDataModel.toSettings(): TripSummaryDomainModel {
    // Plain copy with matching field names. A new field must be listed here, or it is not carried
    // into the domain model.
    return TripSummaryDomainModel(
        rideId = rideId,
        rideStatus = rideStatus,
        paymentMethod = paymentMethod,
        cardBrand = cardBrand,
        startTime = startTime,
        endTime = endTime,
        pickUp = pickUp,
        targetPoints = targetPoints,
        dropOff = dropOff,
        showThumbs = showThumbs,
        hasDiscounted = hasDiscounted,
        fare = fare,
        currency = currency,
        carType = carType,
        productType = productType,
        regionId = regionId,
        isPetAllowed = isPetAllowed,
        isFamilyFriendly = isFamilyFriendly,
        isMedicalSupported = isMedicalSupported,
        isBusiness = isBusiness
    )
}

/** The same mapping in the call form the ride pagers use. */
object SettingsMapper {
    fun toSettings(dto: TripSummaryDataModel): TripSummaryDomainModel = dto.toSettings()
}
