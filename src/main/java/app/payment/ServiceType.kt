/*
 * Enum of service types keyed by integer code, resolved through a prebuilt map.
 */
package app.payment

enum class ServiceType(val code: Int) {
    PrivateHire(10),
    Taxi(11),
    Any(12),
    StudentFleet(13),
    IONTada(14),
    DELIVERY(20);

    companion object {
        private val typesByCode = values().associateBy { it.code }

        fun fromCode(code: Int?): ServiceType {
            // A null or unknown code, such as 15, falls back to Any.
            return typesByCode[code] ?: Any
        }
    }
}
