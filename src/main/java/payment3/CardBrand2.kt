package payment3

enum class CardBrand2(val code: String, val displayName: String) {
    Visa("visa", "Visa"),
    Mastercard("mastercard", "Mastercard"),
    Amex("americanexpress", "Amex"),
    DinersClub("dinersclub", "Diners Club"),
    UnionPay("unionpay", "UnionPay"),
    JCB("jcb", "JCB"),
    ETC("card", "Card");

    companion object {
        /** Amex under the name the add-card checks use. */
        val AMEX: CardBrand2 get() = Amex

        /**
         * Map from code to brand; codes must stay unique, since a later entry would replace an
         * earlier one.
         */
        private val byCode = values().associateBy { it.code }

        // Unknown or missing codes fall back to ETC
        fun fromCode(value: String?): CardBrand2 {
            // Example: "Diners Club" becomes "dinersclub".
            val key = value
                ?.lowercase()
                ?.replace(" ","")
            return byCode[key] ?: ETC
        }

        /** The brand of a known code, null for an unknown one. */
        fun find(code: String): CardBrand2? = byCode[code.lowercase().replace(" ", "")]
    }
}
