/*
 * Enumerates coach mark steps, each with a string code used for lookup.
 */
package app.booking.coachmark

enum class CoachMarkStep(val code: String) {
    Handle("HANDLE"),
    ProductInfo("PRODUCTINFO"),
    Payment("PAYMENT"),
    Voucher("VOUCHER"),
    More("MORE"),
    SetTime("SETTIME"),
    AddressInput("ADRESSINPUT");

    companion object {
        private val byValue = values().associateBy { it.code }
        fun fromCode(s: String?): CoachMarkStep? {
            // Uppercasing first lets "payment" match Payment; unknown or null input returns null.
            return byValue[s?.uppercase() ?: ""]
        }
    }
}
