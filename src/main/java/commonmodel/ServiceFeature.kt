package commonmodel

/** A feature a product offers, by its code. */
enum class ServiceFeature(val code: Int) {
    ;

    companion object {
        /** Null for a missing code or one no feature has. */
        fun from(code: Int?): ServiceFeature? = entries.firstOrNull { it.code == code }
    }
}
