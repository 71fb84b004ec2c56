/*
 * Maps rating target code strings to constants; fromCode returns NONE for any unknown code, and
 * the empty string also maps to NONE.
 */
package io.cyvenor.tada.rider.model

enum class RateTargetModel(val code: String) {
    RIDE("RIDE"),
    DELIVERY_DRIVER("DELIVERY_DRIVER"),
    DELIVERY_VENDOR("DELIVERY_VENDOR"),
    NONE(""),
    ;

    companion object {
        private val map = values().associateBy(RateTargetModel::code)
        fun fromCode(code: String): RateTargetModel {
            return map[code] ?: NONE
        }
    }
}
