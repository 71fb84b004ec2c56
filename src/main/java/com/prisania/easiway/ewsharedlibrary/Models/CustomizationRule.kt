/*
 * Holds a rule read from JSON under the Gson field names: the trip tags, whether reason input is
 * required and a vehicle restriction type.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomizationRule (
    @SerializedName("tripTags")
    val tripTags: List<String>,
    @SerializedName("reasonInputRequired")
    val reasonInputRequired: Boolean,
    @SerializedName("vehicleRestrictionType")
    val vehicleRestrictionType: String
): Parcelable
