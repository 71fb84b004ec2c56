/*
 * Gson-decoded, parcelable record of a parcel type: an id and value, an optional Meta and an
 * optional list of region strings.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelType(
    @SerializedName("id")
    val id: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("regions")
    val regions: List<String>?
) : Parcelable
