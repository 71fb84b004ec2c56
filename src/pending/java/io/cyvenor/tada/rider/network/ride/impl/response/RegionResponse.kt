package io.cyvenor.tada.rider.network.ride.impl.response

import i6.c_2

/**
 * id and meta are the only nullable fields here, so a region may arrive without an id or without
 * any meta block, and callers must check both.
 */
data class RegionResponse(
    @c_2("id")
    val id: Long?,

    @c_2("name")
    val name: String,

    @c_2("country")
    val country: String,

    @c_2("countryCode")
    val countryCode: String,

    @c_2("cityCode")
    val cityCode: String,

    @c_2("timezone")
    val timezone: Int,

    @c_2("meta")
    val meta : MetaResponse?
) {
    /**
     * Contact and currency fields are nullable, but the route flags differ in type: show_route is
     * an Int, while show_pickup_route and show_driving_route are Strings.
     */
    data class MetaResponse(
        @c_2("rider_cs_phone")
        val rider_cs_phone: String?,
        @c_2("rider_cs_messenger")
        val rider_cs_messenger: String?,
        @c_2("rider_cs_email")
        val rider_cs_email: String?,
        @c_2("ph_cs_phone")
        val ph_cs_phone: String?,
        @c_2("ph_cs_messenger")
        val ph_cs_messenger: String?,
        @c_2("ph_cs_email")
        val ph_cs_email: String?,
        @c_2("taxi_cs_phone")
        val taxi_cs_phone: String?,
        @c_2("taxi_cs_messenger")
        val taxi_cs_messenger: String?,
        @c_2("taxi_cs_email")
        val taxi_cs_email: String?,
        @c_2("emergency_number")
        val emergency_number: String?,
        @c_2("default_currency")
        val default_currency: String?,
        @c_2("available_payment_methods")
        val available_payment_methods: String?,
        @c_2("office_address")
        val office_address: String?,
        @c_2("show_route")
        val show_route: Int,
        @c_2("cashout_restrict_hour")
        val cashout_restrict_hour: Int,
        @c_2("cashout_min_amount")
        val cashout_min_amount: Int,
        @c_2("hot_line_operation")
        val hot_line_operation: String?,
        @c_2("whats_app_operation")
        val whats_app_operation: String?,
        @c_2("show_pickup_route")
        val show_pickup_route: String,
        @c_2("show_driving_route")
        val show_driving_route: String
    )
}
