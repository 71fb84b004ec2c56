/*
 * Maps strings to mention-type constants by exact, case-sensitive match on each value.
 */
package com.sendbird.android

enum class MentionType(val value: String) {
    NONE("none"),
    ALL("all"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel");

    companion object {
        @JvmStatic
        fun from(value: String): MentionType {
            for (e in MentionType.values()) {
                if (e.value == value) {
                    return e
                }
            }

            // Unrecognized strings fall back to NONE instead of throwing.
            return NONE
        }
    }
}
