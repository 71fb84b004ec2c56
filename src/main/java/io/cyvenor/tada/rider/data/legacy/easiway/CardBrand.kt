/*
 * Names the card brands the app shows, each with a lookup key and a display label. It maps any
 * brand string to one of them and falls back to ETC.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

enum class CardBrand(
    val str: String,
    val displayStr: String
) {
    Visa(str = "visa", displayStr = "Visa"),
    Mastercard(str = "mastercard", displayStr = "Mastercard"),
    Amex(str = "americanexpress", displayStr = "Amex"),
    DinersClub(str = "dinersclub", displayStr = "Diners Club"),
    UnionPay(str = "unionpay", displayStr = "UnionPay"),
    JCB(str = "jcb", displayStr = "JCB"),
    ETC(str = "card", displayStr = "Card"),
    ;

    companion object {

        private val map = CardBrand.values().associateBy(CardBrand::str)

        /**
         * The input is lower-cased and stripped of spaces, so "American Express" becomes
         * "americanexpress" and finds Amex. An unmatched string such as "discover" gives ETC.
         */
        fun fromStr(str: String) = map[str.lowercase()
            .replace(" ", "")] ?: CardBrand.ETC
    }
}
