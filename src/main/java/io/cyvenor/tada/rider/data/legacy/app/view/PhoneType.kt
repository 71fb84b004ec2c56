/*
 * Resolves a vendor name string such as "HUAWEI" or "GOOGLE" to a PhoneType.
 */
package io.cyvenor.tada.rider.data.legacy.app.view

import java.util.Locale

enum class PhoneType(val value: String) {
    HMS("HUAWEI"),
    GMS("GOOGLE");

    companion object {
        private val map = PhoneType.values().associateBy(PhoneType::value)
        /**
         * The lookup is uppercased, so "huawei" gives HMS, and null or unmatched names default to
         * GMS.
         */
        fun fromName(name: String?): PhoneType = map[name?.uppercase(Locale.ENGLISH)] ?: GMS
    }
}
