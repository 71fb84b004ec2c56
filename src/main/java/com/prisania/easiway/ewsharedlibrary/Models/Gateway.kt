/*
 * Names the payment gateways by their lowercase strings.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import java.util.Locale

enum class Gateway(val str: String) {
    STRIPE("stripe"),
    MOOVPAY("moovpay"),
    ABA("aba"),
    ADYEN("adyen");

    companion object {
        private val map = Gateway.values().associateBy(Gateway::str)
        /**
         * Lowercases before lookup, so "Stripe" gives STRIPE; null or unknown input returns null
         * rather than a default.
         */
        fun fromValue(str: String?) : Gateway? = map[str?.lowercase(Locale.getDefault())]
    }
}
