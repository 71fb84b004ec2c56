/*
 * Gives each row kind a numeric code, and `fromCode` returns null for an unknown code.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

enum class ListItemType(val code: Int) {
    Header(0),
    Event(1);

    companion object {
        private val valuesByCode = values().associateBy { it.code }
        fun fromCode(code: Int) = valuesByCode[code]
    }
}
