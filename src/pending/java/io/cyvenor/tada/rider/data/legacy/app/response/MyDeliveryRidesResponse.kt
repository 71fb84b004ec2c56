package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import i6.c_2

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so content and the last flag are both written whenever this is put into a Bundle or
 * Intent.
 */
@Parcelize
data class MyDeliveryRidesResponse(
    @c_2("content")
    val content: List<MyDeliveryRide>,
    @c_2("last")
    val last: Boolean
) : Parcelable
