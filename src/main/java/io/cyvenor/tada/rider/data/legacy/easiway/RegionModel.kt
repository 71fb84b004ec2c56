/*
 * Holds one region record read from JSON through Gson field names and passed between Android
 * components as a Parcelable. The outer class works out its values on each read instead of storing
 * them: a Region from the country string with a fallback, an airport code from cityCode, and the
 * payment methods and route flag taken from the nested Meta. When meta is null, the payment list
 * is empty and the route flag is false. Meta keeps the raw server fields and converts its
 * comma-separated payment string and integer show_route flag when they are read.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import io.cyvenor.tada.rider.data.legacy.easiway.RegionModelKt.cityCodeToAirPortCode
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModelKt.getDefaultRegion
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.parcelize.Parcelize

/**
 * timezone is a plain Int with a default of 8 when the constructor is called without it; every
 * other field is nullable with a default of null.
 */
@Parcelize
class RegionModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("timezone")
    val timezone: Int = 8,
    @SerializedName("meta")
    val meta: Meta? = null,
    @SerializedName("cityCode")
    val cityCode: String? = null
) : Parcelable {

    /**
     * Whenever Region.fromCode yields null for the country string, the value of getDefaultRegion
     * is returned instead.
     */
    val region: Region?
        get() = Region.fromCode(country) ?: getDefaultRegion()

    /**
     * Reads through Meta's parsing, so a missing meta gives an empty list rather than null.
     */
    val availablePaymentMethods: List<String>
        get() = meta?.availablePaymentMethods ?: emptyList()

    /**
     * Depends only on cityCode; the result is whatever cityCodeToAirPortCode returns for it.
     */
    val airportCode: String?
        get() = cityCodeToAirPortCode(cityCode)

    val showRoute: Boolean
        get() = meta?.showRoute ?: false

    /**
     * Keeps the server's snake_case names for most fields; only the two private raw fields are
     * exposed through converting getters.
     */
    @Parcelize
    data class Meta(
        @SerializedName("rider_cs_phone")
        val rider_cs_phone: String? = null,
        @SerializedName("rider_cs_messenger")
        val rider_cs_messenger: String? = null,
        @SerializedName("rider_cs_email")
        val rider_cs_email: String? = null,
        @SerializedName("ph_cs_phone")
        val ph_cs_phone: String? = null,
        @SerializedName("ph_cs_messenger")
        val ph_cs_messenger: String? = null,
        @SerializedName("ph_cs_email")
        val ph_cs_email: String? = null,
        @SerializedName("taxi_cs_phone")
        val taxi_cs_phone: String? = null,
        @SerializedName("taxi_cs_messenger")
        val taxi_cs_messenger: String? = null,
        @SerializedName("taxi_cs_email")
        val taxi_cs_email: String? = null,
        @SerializedName("emergency_number")
        val emergency_number: String? = null,
        @SerializedName("default_currency")
        val default_currency: String? = null,
        @SerializedName("available_payment_methods")
        private val available_payment_methods: String? = null,
        @SerializedName("office_address")
        val office_address: String? = null,
        /**
         * 0 = false, any other value = true
         */
        @SerializedName("show_route")
        private val show_route: Int = 0,

        @SerializedName("cashout_restrict_hour")
        val cashout_restrict_hour: Int? = null,

        @SerializedName("cashout_min_amount")
        val cashout_min_amount: Int? = null,

        @SerializedName("hot_line_operation")
        val hotLineOperation: String? = null,

        @SerializedName("whats_app_operation")
        val whatsAppOperation: String? = null,

        @SerializedName("show_pickup_route")
        val show_pickup_route: String? = null,

        @SerializedName("show_driving_route")
        val show_driving_route: String? = null
    ) : Parcelable {
        // Splits on commas, drops empty pieces, then trims each one, e.g. " card,cash," gives ["
        // card","cash",""], then [" card","cash"], then ["card","cash"].
        val availablePaymentMethods: List<String>
            get() = available_payment_methods?.split(',')
                ?.filter { it.isNotEmpty() }
                ?.map { it.trim() } ?: emptyList()

        // Any non-zero value, such as 2 or -1, counts as true; the default of 0 gives false.
        val showRoute: Boolean
            get() = show_route != 0
    }
}
