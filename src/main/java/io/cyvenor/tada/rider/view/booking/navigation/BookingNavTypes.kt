/*
 * Provides the Navigation NavTypes that carry the Location, Booking and Search parameters between
 * booking screens, and the encoder that puts them into a route string. In a Bundle each parameter
 * is stored as a Parcelable. In a route it is Gson JSON that is URL-encoded and later decoded by
 * parseValue. One Gson instance serves both directions, so the same type adapters apply when
 * encoding and decoding.
 */
package io.cyvenor.tada.rider.view.booking.navigation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavType

import com.google.gson.GsonBuilder

import app.booking.ui.CancelTypeAdapter
import payment.json.PaymentMethodJsonAdapter
import payment.json.decodeFromUrl

import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.CancelType
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Booking
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Location
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter.Search

import java.net.URLEncoder

/**
 * Shared by the three nav types and toUrlEncodedJson; the registered adapters handle any
 * CancelType or PaymentMethodModel field nested inside a parameter.
 */
private val gson = GsonBuilder()
    .registerTypeAdapter(CancelType::class.java, CancelTypeAdapter())
    .registerTypeAdapter(PaymentMethodModel::class.java, PaymentMethodJsonAdapter())
    .create()

/**
 * Passing true to NavType allows a null argument value.
 */
val locationNavType = object : NavType<Location>(true) {
    override fun put(bundle: Bundle, key: String, value: Location) =
        bundle.putParcelable(key, value)

    override fun get(bundle: Bundle, key: String): Location? =
        bundle.getParcelable<Parcelable>(key) as? Location

    // The route text is URL-decoded first and then parsed by Gson, the reverse of
    // toUrlEncodedJson.
    override fun parseValue(value: String): Location = gson.fromJson(
        UrlCodec.decodeFromUrl(value),
        Location::class.java
    )
}

val bookingNavType = object : NavType<Booking>(true) {
    override fun put(bundle: Bundle, key: String, value: Booking) =
        bundle.putParcelable(key, value)

    override fun get(bundle: Bundle, key: String): Booking? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): Booking = gson.fromJson(
        UrlCodec.decodeFromUrl(value),
        Booking::class.java
    )
}

val searchNavType = object : NavType<Search>(true) {
    override fun put(bundle: Bundle, key: String, value: Search) =
        bundle.putParcelable(key, value)

    override fun get(bundle: Bundle, key: String): Search? =
        bundle.getParcelable(key)

    override fun parseValue(value: String): Search = gson.fromJson(
        UrlCodec.decodeFromUrl(value),
        Search::class.java
    )
}

// '%' and '+' are swapped for placeholders before URL encoding
fun Any?.toUrlEncodedJson(): String = this
    .let { gson.toJson(it)!! }
    .replace("%", "__TADA_PERCENT__")
    .replace("+", "__TADA_PLUS")
    .let { URLEncoder.encode(it, UrlCodec.charsetName) }

/**
 * The booking graph's callers name the nav types and the encoder through this object.
 */
object BookingNavTypes {
    /**
     * These getters use fully qualified names because an unqualified locationNavType here would
     * resolve to this property itself and recurse.
     */
    val locationNavType get() = io.cyvenor.tada.rider.view.booking.navigation.locationNavType
    val bookingNavType get() = io.cyvenor.tada.rider.view.booking.navigation.bookingNavType
    val searchNavType get() = io.cyvenor.tada.rider.view.booking.navigation.searchNavType

    fun toUrlEncodedJson(param: Any?): String = param.toUrlEncodedJson()
}

/** payment/json/UrlCodec.kt's functions, under the name this file calls them by. */
private object UrlCodec {
    /**
     * This charset is passed to URLEncoder.encode in toUrlEncodedJson.
     */
    val charsetName: String get() = payment.json.charsetName

    fun decodeFromUrl(value: String): String = value.decodeFromUrl()
}
