package commonmodel

/** The class of vehicle a product uses, by its code. */
enum class VehicleClass(val code: Int) {
    ;

    companion object {
        /** Null for a missing code or one no class has. */
        fun from(code: Int?): VehicleClass? = entries.firstOrNull { it.code == code }
    }
}
