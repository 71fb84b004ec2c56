/*
 * Holds the data for a driver-arrived dialog in two forms, a plain one and one that adds a content
 * text; both carry the ride id.
 */
package io.cyvenor.tada.rider.view.main

sealed interface DriverDialog {

    data class ShowDriverArrivedDialog(
        val profileUrl: String?,
        val driverName: String,
        val carInfo: String,
        val message: String,
        val rideId: String
    ) : DriverDialog

    data class ShowDriverArrivedSgDialog(
        val profileUrl: String?,
        val driverName: String,
        val carInfo: String,
        val message: String,
        val content: String,
        val rideId: String
    ) : DriverDialog
}
