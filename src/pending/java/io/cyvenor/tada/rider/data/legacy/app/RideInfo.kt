package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import i6.c_2
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RideInfo(

    @field:c_2("name")
    val name: String,

    @field:c_2("phone")
    val phone: String,

    @field:c_2("corpTripReason")
    val corpTripReason: String? = null,

    @field:c_2("corpTripTag")
    val corpTripTag: String? = null,

    @field:c_2("shn")
    val shn: Boolean = false,

    @field:c_2("locale")
    val locale: String? = null,

    @field:c_2("userModel")
    val userModel: UserModel? = null

) : Parcelable
