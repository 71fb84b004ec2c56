/*
 * Describes a region as decoded from JSON by Gson. Each property is bound to its JSON key by
 * @SerializedName, so Kotlin names can change without changing the wire format. The nested
 * MetaResponse holds region settings and contact fields, and is null when the payload has no meta
 * object.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import com.google.gson.annotations.SerializedName

/**
 * id and meta are the only nullable fields of the outer class, so callers must not assume that
 * every region carries an id.
 */
data class RegionResponse(
    @SerializedName("id")
    val id: Long?,

    @SerializedName("name")
    val name: String,

    @SerializedName("country")
    val country: String,

    @SerializedName("countryCode")
    val countryCode: String,

    @SerializedName("cityCode")
    val cityCode: String,

    @SerializedName("timezone")
    val timezone: Int,

    @SerializedName("meta")
    val meta : MetaResponse?
) {
    /**
     * Keys and property names are both snake_case. Most fields are nullable strings. show_route
     * and the two cashout values are non-null Int, while show_pickup_route and show_driving_route
     * are non-null String.
     */
    data class MetaResponse(
        @SerializedName("rider_cs_phone")
        val rider_cs_phone: String?,
        @SerializedName("rider_cs_messenger")
        val rider_cs_messenger: String?,
        @SerializedName("rider_cs_email")
        val rider_cs_email: String?,
        @SerializedName("ph_cs_phone")
        val ph_cs_phone: String?,
        @SerializedName("ph_cs_messenger")
        val ph_cs_messenger: String?,
        @SerializedName("ph_cs_email")
        val ph_cs_email: String?,
        @SerializedName("taxi_cs_phone")
        val taxi_cs_phone: String?,
        @SerializedName("taxi_cs_messenger")
        val taxi_cs_messenger: String?,
        @SerializedName("taxi_cs_email")
        val taxi_cs_email: String?,
        @SerializedName("emergency_number")
        val emergency_number: String?,
        @SerializedName("default_currency")
        val default_currency: String?,
        @SerializedName("available_payment_methods")
        val available_payment_methods: String?,
        @SerializedName("office_address")
        val office_address: String?,
        @SerializedName("show_route")
        val show_route: Int,
        @SerializedName("cashout_restrict_hour")
        val cashout_restrict_hour: Int,
        @SerializedName("cashout_min_amount")
        val cashout_min_amount: Int,
        @SerializedName("hot_line_operation")
        val hot_line_operation: String?,
        @SerializedName("whats_app_operation")
        val whats_app_operation: String?,
        @SerializedName("show_pickup_route")
        val show_pickup_route: String,
        @SerializedName("show_driving_route")
        val show_driving_route: String
    )
}
