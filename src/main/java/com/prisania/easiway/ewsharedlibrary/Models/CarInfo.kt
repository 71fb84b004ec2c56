/*
 * Parcelable Gson model of a car, with helpers that turn the raw colour string into a CarColor and
 * build display lines.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class CarInfo(
        @SerializedName("id")
        val id: Int,
        @SerializedName("type")
        val type: Int,
        @SerializedName("model")
        val model: String,
        @SerializedName("plate")
        val plate: String,
        @SerializedName("ivrd")
        val ivrd: Boolean?,
        @SerializedName("maker")
        val maker: String?,
        @SerializedName("color")
        private val _color: String?
): Parcelable {
        fun getColor() = CarColor.fromName(_color)
        fun getProfile() = "$model  •  $plate"
        /**
         * A null maker becomes an empty string, which leaves a leading space: model "M" and plate
         * "P" give " M  •  P".
         */
        fun getCarInfo() = "${maker ?: ""} $model  •  $plate"
}
