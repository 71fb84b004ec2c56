/*
 * Holds the rider's name and phone with optional corporate trip details, locale and user model,
 * mapped to JSON keys by Gson and passed between Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import kotlinx.parcelize.Parcelize

/**
 * Only name and phone lack defaults, so Kotlin callers must supply them while the other properties
 * fall back to null or false.
 */
@Parcelize
data class RideInfo(

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("phone")
    val phone: String,

    @field:SerializedName("corpTripReason")
    val corpTripReason: String? = null,

    @field:SerializedName("corpTripTag")
    val corpTripTag: String? = null,

    @field:SerializedName("shn")
    val shn: Boolean = false,

    @field:SerializedName("locale")
    val locale: String? = null,

    @field:SerializedName("userModel")
    val userModel: UserModel? = null

) : Parcelable
