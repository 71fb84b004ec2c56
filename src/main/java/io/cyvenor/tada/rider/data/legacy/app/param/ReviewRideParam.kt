/*
 * Holds a ride review payload (a rating, a comment, tag ids and a skip flag), serialized by Gson
 * under the annotated keys and parcelable between Android components.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so ReviewRideParam() gives a null rate and comment, an empty tags
 * list and skip set to false.
 */
@Parcelize
data class ReviewRideParam(
        @SerializedName("rate")
        val rate: Double? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("tags")
        val tags: List<Int> = listOf(),
        @SerializedName("skip")
        val skip: Boolean = false
) : Parcelable
