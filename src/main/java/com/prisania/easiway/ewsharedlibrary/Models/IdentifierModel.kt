/*
 * Holds an identifier with its type string and an IMEI, each under a Gson field name and passable
 * through Parcelize.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentifierModel (
    @SerializedName("type") val type: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("imei") val imei: String
) : Parcelable
