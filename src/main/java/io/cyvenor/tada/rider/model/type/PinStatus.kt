/*
 * Names the PIN states and resolves one from text; matching ignores case, and null or unknown
 * names return null.
 */
package io.cyvenor.tada.rider.model.type

import java.util.Locale

enum class PinStatus {
    REGISTER,
    VERIFY,
    CHANGE,
    LOCKED,
    TRANSFER;

    companion object {
        fun fromName(name: String?): PinStatus? {
            return map[name?.uppercase(Locale.ROOT)]
        }

        private val map = values().associateBy { it.name }
    }
}
