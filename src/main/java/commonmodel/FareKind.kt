package commonmodel

/** How a ride's fare is charged, by the fare's type key. */
enum class FareKind(val key: String) {
    ;

    companion object {
        /** Null for a missing key or one no kind has. */
        fun from(key: String?): FareKind? = entries.firstOrNull { it.key == key }
    }
}
