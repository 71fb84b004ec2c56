/*
 * Maps integer place codes to place kinds; any unknown code falls back to GOOGLE_PLACE.
 */
package io.cyvenor.tada.common.models

enum class PlaceType(val code: Int) {
    TADA_PLACE(0),
    GOOGLE_PLACE(10);

    companion object {
        private val codeMap = values().associateBy(PlaceType::code)
        fun fromCode(code: Int) = codeMap[code] ?: GOOGLE_PLACE
    }
}
