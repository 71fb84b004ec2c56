package app.button

/**
 * Closed set of singleton spacing options. No equals is overridden, so compare against each
 * object with ==.
 */
sealed interface Spacing {
    object Full : Spacing

    object Fixed : Spacing {
        const val value = 0
    }

    object Empty : Spacing

    /** The widest spacing, as the label chips draw it (24dp rows). */
    object Large : Spacing
}
