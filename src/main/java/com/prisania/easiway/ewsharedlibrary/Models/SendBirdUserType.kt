/*
 * Two user roles; fromName ignores case and returns null for null or unrecognised names.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import java.util.Locale

enum class SendBirdUserType {
    RIDER,
    DRIVER;

    companion object {
        private val map = SendBirdUserType.values().associateBy(SendBirdUserType::name)
        fun fromName(value: String?) = map[value?.uppercase(Locale.ROOT)]
    }
}
