package mapmode

/**
 * The map's display mode; Default carries its value (the location select screen starts with 0).
 */
sealed interface MapMode {
    data class Default(val value: Int) : MapMode
}
