/*
 * Holds a receiver's contact details and saved locations, read from JSON by Gson keys and passed
 * between components through the Parcelable code that @Parcelize generates.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.Location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * locationIds and locations are var, so they can be replaced after construction, and this class
 * does not keep the two lists in step.
 */
@Parcelize
data class Receiver(
    @SerializedName("id")
    val id: String?,

    @SerializedName("internalId")
    val internalId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("locationIds")
    var locationIds: List<String>,

    @SerializedName("locations")
    var locations: List<Location>,

    @SerializedName("timeCreated")
    val timeCreated: String,

    @SerializedName("disabledNotificationTypes")
    val disabledNotificationTypes: List<Int>

) : Parcelable
