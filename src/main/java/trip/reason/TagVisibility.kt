/*
 * Models which trip inputs a screen shows (reason, one-time code and trip tag) as one of three
 * variants. Each variant sets its own defaults, so callers pass only the flags that vary. Each
 * toString prints the flags under visibility names.
 */
package trip.reason

sealed interface TagVisibility {
    val isTripReasonVisible: Boolean
    val isOneTimeCodeVisible: Boolean
    val isTripTagVisible: Boolean

    /**
     * Trip reason is shown and the tag hidden by default. The one-time code flag has no default,
     * so callers must always choose it.
     */
    data class NonTagDefault(
        override val isTripReasonVisible: Boolean = true,
        override val isOneTimeCodeVisible: Boolean,
        override val isTripTagVisible: Boolean = false
    ) : TagVisibility {
        override fun toString(): String =
            "NonTagDefault(tripReasonVisibility=$isTripReasonVisible, oneTimeCodeVisibility=$isOneTimeCodeVisible, tripTagVisibility=$isTripTagVisible)"
    }

    /**
     * The tag is shown by default. Reason and one-time code have no defaults and must both be
     * given.
     */
    data class TagDefault(
        override val isTripReasonVisible: Boolean,
        override val isOneTimeCodeVisible: Boolean,
        override val isTripTagVisible: Boolean = true
    ) : TagVisibility {
        override fun toString(): String =
            "TagDefault(tripReasonVisibility=$isTripReasonVisible, oneTimeCodeVisibility=$isOneTimeCodeVisible, tripTagVisibility=$isTripTagVisible)"
    }

    /**
     * Every flag has a default (reason and code shown, tag hidden), so it can be built with no
     * arguments.
     */
    data class NoShowTagOnly(
        override val isTripReasonVisible: Boolean = true,
        override val isOneTimeCodeVisible: Boolean = true,
        override val isTripTagVisible: Boolean = false
    ) : TagVisibility {
        override fun toString(): String =
            "NoShowTagOnly(tripReasonVisibility=$isTripReasonVisible, oneTimeCodeVisibility=$isOneTimeCodeVisible, tripTagVisibility=$isTripTagVisible)"
    }
}
