/*
 * Parcelable holder for optional pickup and drop-off name, address and coordinates; each field
 * defaults to null, so callers can set any subset.
 */
package io.cyvenor.tada.rider.deeplink.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeepLinkRideInfo(
        val pickUpName: String? = null,
        val pickUpAddress: String? = null,
        val pickUpLatitude: Double? = null,
        val pickUpLongitude: Double? = null,
        val dropOffName: String? = null,
        val dropOffAddress: String? = null,
        val dropOffLatitude: Double? = null,
        val dropOffLongitude: Double? = null
) : Parcelable
