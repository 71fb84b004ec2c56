/*
 * Maps a phone number's international prefix to a two-letter country code or a currency code.
 * Prefixes are checked in order, falling back to null or to the default currency's name.
 */
@file:JvmName("SignUpResponseKt")

package io.cyvenor.tada.rider.data.legacy.easiway.responses

import app.locale.Currency2

val String.countryCodeOrNull: String?
    get() = when {
        startsWith("+65") -> "SG"
        startsWith("+855") -> "KH"
        startsWith("+84") -> "VN"
        startsWith("+86") -> "CN"
        startsWith("+82") -> "KR"
        startsWith("+81") -> "JP"
        else -> null
    }

/**
 * Only three prefixes map to a currency here. For example, "+86…" returns default.name even though
 * countryCodeOrNull gives "CN".
 */
fun String.getCurrencyOrDefault(default: Currency2): String = when {
    startsWith("+65") -> "SGD"
    startsWith("+855") -> "KHR"
    startsWith("+84") -> "VND"
    else -> default.name
}
