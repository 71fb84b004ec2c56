/*
 * Pairs a Launcher with a rideId string as a PlaceAddContent data value.
 */
package app.ride4

import launcher.Launcher

data class OnDetailRequested(val launcher: Launcher, val rideId: String) : PlaceAddContent
