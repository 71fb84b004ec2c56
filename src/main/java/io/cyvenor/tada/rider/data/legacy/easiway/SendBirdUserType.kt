/*
 * Enumerates two user types, looked up by name ignoring case; a null or unknown name gives null.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class SendBirdUserType {
    RIDER,
    DRIVER;

    companion object {
        private val map = SendBirdUserType.values().associateBy(SendBirdUserType::name)
        fun fromName(value: String?) = map[value?.uppercase(Locale.ROOT)]
    }
}
