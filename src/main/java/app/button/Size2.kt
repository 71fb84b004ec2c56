package app.button

/**
 * Two singleton size options. Each is an object, so == comparison works.
 */
sealed interface Size2 {
    object Expanded : Size2

    object Compact : Size2
}
