package io.cyvenor.tada.rider.data.legacy.app.type

import java.util.Locale

enum class PinStatus {
    REGISTER,   // register pin
    VERIFY,     // verification pin
    CHANGE,     // change pin
    LOCKED,     // pin is locked
    TRANSFER;

    companion object {
        /**
         * Keyed by constant name; input is uppercased, so "verify" gives VERIFY, while null or
         * unknown gives null.
         */
        private val map: Map<String, PinStatus> = values().associateBy { it.name }
        fun fromName(type: String?): PinStatus? =
            map[type?.uppercase(Locale.ROOT)]
    }
}
