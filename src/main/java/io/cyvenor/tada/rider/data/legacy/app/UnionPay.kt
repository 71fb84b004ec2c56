/*
 * Distinguishes UnionPay debit and credit cards. fromStr lowercases first, so "CREDIT" gives
 * CREDIT_CARD, which needs CVV and date input.
 */
package io.cyvenor.tada.rider.data.legacy.app

import java.util.Locale

enum class UnionPay(val str: String, val showCvvAndDateInput: Boolean) {
    DEBIT_CARD("debit", false),
    CREDIT_CARD("credit", true);

    companion object {
        private val map = values().associateBy { it.str }

        fun fromStr(str: String?): UnionPay? {
            return str?.lowercase(Locale.ENGLISH)?.let { map[it] }
        }
    }
}
