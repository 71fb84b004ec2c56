/*
 * Builds the rider map's texts from string resources: a notice for the ride, a text for the route,
 * and the data for the driver-arrived dialog. Through PollOption, callers get MapUiState values
 * and a DriverDialog instead of raw strings.
 */
package io.cyvenor.tada.rider.view.main

import app.fare.display.RideTextFormat
import app.resource.ResourceHelper
import ride.PollOption
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.getDriverInfo
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import io.cyvenor.tada.rider.model.region.Region
import xp.MapUiState

class RideTextMapper(
    override val region: Region,
    private val resourceProvider: ResourceHelper
) : PollOption {

    override fun rideText(ride: RideModel): MapUiState {
        val text = resourceProvider.getStringById(R.string.ride_arrivingMsg)
        return MapUiState.Notice(text)
    }

    override fun routeText(directions: GoogleRoute?, hasConfirm: Boolean): MapUiState {
        // Chooses one of three messages: one when there are no directions, one for a short
        // distance before confirmation, and otherwise the remaining minutes.
        val text = if (directions == null) {
            resourceProvider.getStringById(R.string.ride_directions_msg)
        } else if (!hasConfirm && directions.distance < 500) {
            resourceProvider.getStringById(R.string.ride_sphere_msg)
        } else {
            // Remaining duration in whole minutes, rounded up by one
            val minutes = (directions.duration / 60 + 1).toInt()
            resourceProvider.getFormattedString(R.string.ride_time_msg, minutes)
        }
        return MapUiState.Text(text)
    }

    override fun driverDialog(ride: RideModel): DriverDialog {
        val formattedTime = RideTextFormat.formatPickUpTime(ride)
        val driver = ride.driverInfo
        val profilePictureUrl = driver?.profilePicture
        // If driver info is missing, the name and car text are empty and the picture is null, so
        // the dialog is still built.
        val driverName = driver?.name ?: ""
        val carInfo = driver?.getDriverInfo(resourceProvider) ?: ""
        return DriverDialog.ShowDriverArrivedDialog(
                profilePictureUrl,
                driverName,
                carInfo,
                resourceProvider.getFormattedString(R.string.safety_modal_driver_arrives, formattedTime),
                ride.id,
        )
    }

    companion object
}
