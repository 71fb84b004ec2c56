/*
 * Holds optional pick-up, way-point and destination locations that can be parcelled into a Bundle.
 */
package io.cyvenor.tada.rider.view.booking.navigation

import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedLocation(
    val pickUp: LocationInfoModel?,
    val wayPoint: LocationInfoModel?,
    val destination: LocationInfoModel?
) : Parcelable
