/*
 * Describes an airport as parsed from JSON, with its code, name, address, coordinates, polygon,
 * timezone and optional zone, polygon and region ids. The parcel code is generated from the
 * constructor, so adding or reordering properties changes the parcel layout without any
 * hand-written writer or reader to update.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The polygon comes from the capitalized "Polygon" key, unlike the snake_case keys used for the
 * other properties.
 */
@Parcelize data class Airport(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("code")
        val code: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("address")
        val address: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("Polygon")
        val polygon: Polygon,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("updated_at")
        val updatedAt: String?,
        @SerializedName("timezone")
        val timezone: Int,
        @SerializedName("zone_id")
        val zoneId: Int?,
        @SerializedName("polygon_id")
        val polygonId: Int?,
        @SerializedName("region_id")
        val regionId: Int?) : Parcelable
