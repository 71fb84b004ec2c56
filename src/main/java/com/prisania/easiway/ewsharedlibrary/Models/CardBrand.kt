/*
 * Card brand codes from data, paired with display names.
 */
package com.prisania.easiway.ewsharedlibrary.Models

enum class CardBrand(val str: String, val displayStr: String) {
    Visa("visa", "Visa"),
    Mastercard("mastercard", "Mastercard"),
    Amex("americanexpress", "Amex"),
    DinersClub("dinersclub", "Diners Club"),
    UnionPay("unionpay", "UnionPay"),
    JCB("jcb", "JCB"),
    ETC("card", "Card");

    companion object {
        private val map = CardBrand.values().associateBy(CardBrand::str)

        /**
         * Lower-cases and strips spaces before lookup, so "American Express" matches Amex;
         * unmatched strings fall back to ETC, never null.
         */
        fun fromStr(str: String) = map[str.lowercase().replace(" ", "")] ?: CardBrand.ETC
    }
}
