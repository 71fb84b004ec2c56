/*
 * Maps a card type string to a UnionPay kind. Input is lowercased, so "CREDIT" matches, and only
 * credit cards show CVV and expiry input.
 */
package io.cyvenor.tada.rider.model

import java.util.Locale

enum class UnionPay(val str: String, val showCvvAndDateInput: Boolean) {
    DEBIT_CARD("debit", false),
    CREDIT_CARD("credit", true);

    companion object {

        private val map = UnionPay.values().associateBy(UnionPay::str)
        fun fromStr(type: String?) = map[type?.lowercase(Locale.ENGLISH)]
    }
}
