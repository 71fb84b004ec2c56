package vehicle

/**
 * The engine of a driver's car; code is the text the API sends as engineType and takes in the
 * engineTypes query of the nearby-driver search.
 */
enum class EngineType(val code: String) {
    ELECTRIC("ELECTRIC"),
    HYBRID("HYBRID"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Null or unknown codes give UNKNOWN.
         */
        fun fromValue(value: String?): EngineType = values().firstOrNull { it.code == value } ?: UNKNOWN
    }
}
