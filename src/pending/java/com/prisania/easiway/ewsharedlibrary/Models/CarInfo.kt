package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import md.c_2

@Parcelize
data class CarInfo(
        @c_2("id")
        val id: Int,
        @c_2("type")
        val type: Int,
        @c_2("model")
        val model: String,
        @c_2("plate")
        val plate: String,
        @c_2("ivrd")
        val ivrd: Boolean?,
        @c_2("maker")
        val maker: String?,
        @c_2("color")
        private val _color: String?
): Parcelable {
        /**
         * Missing or unrecognised color strings give null rather than failing.
         */
        fun getColor() = CarColor.fromName(_color)
        fun getProfile() = "$model  •  $plate"
        /**
         * A null maker still leaves the leading space, e.g. " Model  •  Plate".
         */
        fun getCarInfo() = "${maker ?: ""} $model  •  $plate"
}
