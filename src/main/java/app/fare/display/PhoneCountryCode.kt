/*
 * Tells a country code from a phone number's dialling prefix.
 */
package app.fare.display

/**
 * Needs the leading '+'; other prefixes give null.
 */
fun String.getCountryCodeFromPhone(): String? {
    return when {
        this.startsWith("+65") -> "SG"
        this.startsWith("+855") -> "KH"
        this.startsWith("+66") -> "TH"
        this.startsWith("+84") -> "VN"
        this.startsWith("+86") -> "CN"
        this.startsWith("+82") -> "KR"
        this.startsWith("+81") -> "JP"
        else -> null
    }
}
