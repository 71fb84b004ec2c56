/*
 * Names the kinds of saved spot, each with its upper-case string value.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import java.util.Locale

enum class SpotType(val value: String) {
    /**
     * The Home.
     */
    HOME("HOME"),
    /**
     * The Office.
     */
    OFFICE("OFFICE"),
    /**
     * The Favourite.
     */
    FAVORITE("FAVORITE");

    companion object {
        private val map = SpotType.values().associateBy(SpotType::value)
        /**
         * Upper-cases the input before matching, so "home" gives HOME; null or unknown values fall
         * back to FAVORITE.
         */
        fun fromValue(type: String?) = map[type?.uppercase(Locale.ROOT)] ?: FAVORITE
    }
}
