/*
 * Implements PollOption's text builders for the ride map screen, reading strings through
 * ResourceHelper. Route info chooses an error, ETA or driver-close message; driver info fills an
 * arrived-driver dialog with a base and an offset pickup time; the ride title highlights the
 * offset pickup time. maxLimitOffset feeds the offset pickup time in both the dialog and the
 * title, so both show the same adjusted time.
 */
package io.cyvenor.tada.rider.view.main

import android.text.SpannableString
import app.fare.display.boldSpan
import app.fare.display.colorSpanResolved
import display.getPickUpTime
import display.getPickUpTimeWithOffset
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getDriverInfo
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import io.cyvenor.tada.rider.model.region.Region
import app.resource.ResourceHelper
import ride.PollOption

class RideInfoFormatter(
    override val region: Region,
    private val maxLimitOffset: Int,
    private val resourceHelper: ResourceHelper
) : PollOption {

    override fun buildRouteInfo(route: GoogleRoute?, isNearby: Boolean): MapUiState.RouteInfo {
        val informationText = when {
            route == null -> resourceHelper.getStringById(R.string.calculate_route_error)
            // The ETA shows when nearby or the route distance is 500 or more; otherwise the
            // driver-close message shows. Minutes round down then add one, so a duration of 150
            // gives 3.
            isNearby || route.distance >= 500.0 ->
                resourceHelper.getFormattedString(
                    R.string.estimated_time,
                    (route.duration / 60 + 1).toInt()
                )
            else -> resourceHelper.getStringById(R.string.driver_is_close_to_your_location)
        }
        return MapUiState.RouteInfo(informationText)
    }

    /**
     * When driverInfo is null the name and driver details become empty strings and the picture
     * stays null; the dialog still carries both pickup texts and the ride id.
     */
    override fun buildDriverInfo(rideModel: RideModel): DriverDialog.ShowDriverArrivedSgDialog {
        val basePickupTime = getPickUpTime(rideModel)
        val offsetPickupTime = getPickUpTimeWithOffset(rideModel, maxLimitOffset)
        val driverInfo = rideModel.driverInfo
        return DriverDialog.ShowDriverArrivedSgDialog(
            driverInfo?.profilePicture,
            driverInfo?.name.orEmpty(),
            driverInfo?.getDriverInfo(resourceHelper).orEmpty(),
            resourceHelper.getFormattedString(R.string.your_driver_will_arrive_at, basePickupTime),
            resourceHelper.getFormattedString(R.string.cabs_arrive_by, offsetPickupTime),
            rideModel.id
        )
    }

    override fun buildRideTitle(rideModel: RideModel): MapUiState.RideTitle {
        val rideTime = getPickUpTimeWithOffset(rideModel, maxLimitOffset)
        val titleText = resourceHelper.getFormattedString(
            R.string.arrival_time,
            rideTime
        )
        val titleSpan = SpannableString(titleText)
        // Colour and bold both target the rideTime substring inside the formatted title, so only
        // the time is highlighted.
        titleSpan.colorSpanResolved(resourceHelper, R.color.color_purple, rideTime)
        titleSpan.boldSpan(rideTime)
        return MapUiState.RideTitle(titleSpan)
    }

    companion object
}
