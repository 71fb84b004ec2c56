package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * isConnected defaults to false; connectedAt has no default and must be passed.
 */
@Parcelize
data class CheckClutchConnectedResponse (
    @c_2("isConnected")
    val isConnected: Boolean =false,
    @c_2("connectedAt")
    val connectedAt: String?
) : Parcelable
