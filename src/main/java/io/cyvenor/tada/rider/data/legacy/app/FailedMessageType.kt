/*
 * Maps code 0 to TEXT and 1 to FILE; fromValue returns TEXT for any other code.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class FailedMessageType(val value: Int) {
    TEXT(0),
    FILE(1);

    companion object {
        private val map = FailedMessageType.values().associateBy { it.value }

        fun fromValue(type: Int) = map[type] ?: TEXT
    }

}
