/*
 * Maps a TripSummaryDataModel to a TripSummaryDomainModel. The mapping is offered as an extension
 * function and through SettingsMapper, which just calls that extension.
 */
package app.settings2

import app.model.TripSummaryDataModel
import app.tripsummary.TripSummaryDomainModel

fun TripSummaryDataModel.toSettings(): TripSummaryDomainModel {
    // Every field is copied unchanged except targetPoints. There, filterIsInstance keeps only the
    // String elements, so the domain list can be shorter than the source.
    return TripSummaryDomainModel(
        rideId = rideId,
        rideStatus = rideStatus,
        paymentMethod = paymentMethod,
        cardBrand = cardBrand,
        startTime = startTime,
        endTime = endTime,
        pickUp = pickUp,
        targetPoints = targetPoints.filterIsInstance<String>(),
        dropOff = dropOff,
        reviewAvailable = reviewAvailable,
        hasDiscounted = hasDiscounted,
        fare = fare,
        currency = currency,
        carType = carType,
        productType = productType,
        regionId = regionId,
        isPetProduct = isPetProduct,
        isFamilyProduct = isFamilyProduct,
        isWheelchairSpaceProduct = isWheelchairSpaceProduct,
        businessPurpose = businessPurpose
    )
}

/** The same mapping in the call form the ride pagers use. */
object SettingsMapper {
    fun toSettings(dto: TripSummaryDataModel): TripSummaryDomainModel = dto.toSettings()
}
