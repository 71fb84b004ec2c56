/*
 * Maps each restriction kind to its wire string, and from looks a kind up by exact string match,
 * returning null when none matches.
 */
package com.sendbird.android

/**
 * The restriction type of the [RestrictedUser]
 */
public enum class RestrictionType(public val value: String) {
    MUTED("muted"), BANNED("banned");

    public companion object {
        @JvmStatic
        public fun from(value: String): RestrictionType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
