/*
 * Maps integer codes to message kinds; any unknown code, such as 5, falls back to TEXT.
 */
package io.cyvenor.tada.rider.model

enum class FailedMessageType(val value: Int) {
    TEXT(0), FILE(1);

    companion object {
        private val map = values().associateBy(FailedMessageType::value)

        fun fromValue(int: Int): FailedMessageType {
            return map[int] ?: TEXT
        }
    }
}
