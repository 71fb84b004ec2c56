/*
 * Service kinds with string codes; fromValue finds a kind by exact code, giving null for a null or
 * unknown code.
 */
package app.services.selection

enum class ServiceType(private val value: String) {
    Product("PRODUCT"),
    AllProduct("ALL_PRODUCT"),
    Student("STUDENT"),
    Express("EXPRESS"),
    Booking("BOOKING");

    companion object {
        private val valueMap: Map<String, ServiceType> =
            entries.associateBy { it.value }

        fun fromValue(value: String?): ServiceType? = valueMap[value]
    }
}
