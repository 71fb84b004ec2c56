/*
 * Maps brand code strings to card brand constants, and unknown codes give ETC.
 */
package payment3

enum class CardBrandCode(private val code: String) {
    Visa("visa"),
    Mastercard("mastercard"),
    Amex("americanexpress"),
    DinersClub("dinersclub"),
    UnionPay("unionpay"),
    JCB("jcb"),
    ETC("card");

    companion object {
        private val byCode = values().associateBy { it.code }

        fun fromCode(str: String): CardBrandCode {
            // Case and spaces are dropped first, so "Diners Club" becomes dinersclub.
            return byCode[str.lowercase().replace(" ","")] ?: ETC
        }
    }
}
