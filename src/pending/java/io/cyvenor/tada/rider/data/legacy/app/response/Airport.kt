package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import i6.c_2

import kotlinx.parcelize.Parcelize

@Parcelize data class Airport(
        @c_2("id")
        val id: Long?,
        @c_2("code")
        val code: String,
        @c_2("name")
        val name: String,
        @c_2("address")
        val address: String,
        @c_2("latitude")
        val latitude: Double,
        @c_2("longitude")
        val longitude: Double,
        @c_2("Polygon")
        val polygon: Polygon,
        @c_2("created_at")
        val createdAt: String?,
        @c_2("updated_at")
        val updatedAt: String?,
        @c_2("timezone")
        val timezone: Int,
        @c_2("zone_id")
        val zoneId: Int?,
        @c_2("polygon_id")
        val polygonId: Int?,
        @c_2("region_id")
        val regionId: Int?) : Parcelable
