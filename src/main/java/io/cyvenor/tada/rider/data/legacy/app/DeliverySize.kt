/*
 * Defines four delivery sizes, each with a name string, a label resource and ordering numbers,
 * with lookups by resource or by name.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.legacy.R

enum class DeliverySize(
    val str: String,
    val strRes: Int,
    val position: Int,
    val level: Int
) {
    SMALL("SMALL", R.string.label_small, 0, 0),
    MEDIUM("MEDIUM", R.string.label_medium, 1, 1),
    LARGE("LARGE", R.string.lebel_large, 2, 2),
    EXTRA("EXTRA", R.string.label_extra_large, 3, 3);

    companion object {
        private val strMap = values().map { it.strRes to it }.toMap()
        private val sizeMap = values().map { it.str to it }.toMap()
        /**
         * Unknown or null keys fall back to SMALL rather than null.
         */
        fun fromStringRes(strRes: Int?) = strMap[strRes] ?: SMALL
        fun fromSize(size: String) = sizeMap[size] ?: SMALL
    }
}
