/*
 * Package sizes, each with a wire string, a label resource, a position and a level, found from
 * either the string or the resource id.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.R

enum class DeliverySize(val str: String, val strRes: Int, val position: Int, val level: Int) {
    SMALL("SMALL", R.string.label_small, 0, 0),
    MEDIUM("MEDIUM", R.string.label_medium, 1, 1),
    LARGE("LARGE", R.string.lebel_large, 2, 2),
    EXTRA("EXTRA", R.string.label_extra_large, 3, 3);

    companion object {
        private val strMap = DeliverySize.values().associateBy(DeliverySize::strRes)
        private val sizeMap = DeliverySize.values().associateBy(DeliverySize::str)

        /**
         * A null or unmatched resource id falls back to SMALL rather than null.
         */
        fun fromStringRes(integer: Int?): DeliverySize {
            return integer?.let { strMap[it] } ?: SMALL
        }

        /**
         * An unknown string also gives SMALL.
         */
        fun fromSize(value: String): DeliverySize {
            return sizeMap[value] ?: SMALL
        }
    }
}
