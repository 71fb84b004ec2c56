package io.cyvenor.tada.rider.view.history.tripdetail

import tripinfo.TripRoute as AddressUiModel

data class RideInfoUiModel(
    val rideId: String,
    val addressUiModel: AddressUiModel,
    val rideInfoList: List<StopUiModel>,
    val brariVelItem: BrariVelItem
) {
    /**
     * tripReason and tripTag are non-null strings even when tripReasonVisible is false.
     */
    data class BrariVelItem(
        val label: String,
        val purposeArrowIconVisible: Boolean,
        val tripReasonVisible: Boolean,
        val tripReason: String,
        val tripTag: String
    )
}

/** The ride info of a trip block as the view model builds it: its route, stops and purpose. */
fun TripInfoUiModel.toRideInfoUiModel(rideId: String): RideInfoUiModel = RideInfoUiModel(
    rideId,
    route,
    route.stops,
    RideInfoUiModel.BrariVelItem(purpose.text, purpose.isEditable, purpose.hasReason, purpose.tripReason, purpose.tripTag)
)
