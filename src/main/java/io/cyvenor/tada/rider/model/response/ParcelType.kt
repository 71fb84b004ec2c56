/*
 * Holds a Gson-parsed entry with an id, a value, an optional Meta and an optional list of regions,
 * parcelable for passing between Android components.
 */
package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.Meta

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ParcelType(
    @SerializedName("id") val id: String,
    @SerializedName("value") val value: String,
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("regions") val regions: List<String>?
) : Parcelable
