/*
 * Maps a brand string to its enum entry, falling back to TADA for unknown values.
 */
package io.cyvenor.tada.rider.model

enum class AppBrand(val value: String) {
    TADA("tada");

    companion object {
        private val map = AppBrand.values().associateBy(AppBrand::value)
        fun fromValue(value: String) = map[value] ?: TADA
    }
}
