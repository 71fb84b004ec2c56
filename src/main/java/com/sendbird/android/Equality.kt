/*
 * Compares two nullable values: identical references or equal values match, and a null first value
 * matches only a null second value.
 */
package com.sendbird.android

internal object Equality {
    @JvmStatic
    fun equalsNullSafe(first: Any?, second: Any?): Boolean {
        return when {
            first === second -> true
            first != null -> {
                first == second
            }
            else -> false
        }
    }
}
