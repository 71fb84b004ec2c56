/*
 * Enum of vehicle categories keyed by integer code, resolved through a prebuilt map.
 */
package app.payment

enum class VehicleCategory(val code: Int) {
    Economy(0),
    EconomyLarge(1),
    Premium(13),
    PremiumLarge(4),
    TukTuk(1000),
    OnionTukTuk(30000),
    Bike(1001),
    Remorque(1002),
    PREMIUM_BIKE(1003),
    StandardTaxi(10000),
    StandardLargeTaxi(10001),
    PremiumTaxi(10002),
    PremiumLargeTaxi(10003),
    DeliveryVan(20000),
    DeliveryCar(20002),
    Bus(3000),
    MiniBus(3001);

    companion object {
        /**
         * associateBy keeps the last constant for a repeated code, so each code must stay unique.
         */
        private val categoriesByCode = values().associateBy { it.code }

        fun fromCode(code: Int?): VehicleCategory {
            // A null or unknown code, such as 2, returns Economy, which matches the result for
            // code 0.
            return categoriesByCode[code] ?: Economy
        }

    }
}
