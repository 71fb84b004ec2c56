package app.locale

enum class ServiceType(
    val code: Int
) {
    PrivateHire(10), Taxi(11), Any(12), StudentFleet(13), IONTada(14), Delivery(20);

    companion object {
        val codeMap = values().associateBy { it.code }

        fun findByCode(code: Int?) = codeMap[code]

        /**
         * Unknown or null codes fall back to Any unless a different default is passed.
         */
        fun findByCodeOrDefault(code: Int?, defaultValue: ServiceType = Any) = codeMap[code] ?: defaultValue

        /** The service type with this code; unknown or null codes give Any. */
        fun findBy(code: Int?): ServiceType = findByCodeOrDefault(code)
    }
}
