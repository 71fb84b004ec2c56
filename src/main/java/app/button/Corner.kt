package app.button

/**
 * These are the three corner shapes compose picks from. Every value constant is 0.
 */
sealed interface Corner {
    object Rounded : Corner {
        const val value = 0
    }

    object Sharp : Corner {
        const val value = 0
    }

    object Circle : Corner {
        const val value = 0
    }
}
