package el

/**
 * The car type of a ride, product or driver; value is the code the API sends as carType (the
 * codes app.payment.VehicleCategory uses).
 */
enum class CarType(val value: Int) {
    Economy(0),
    EconomyLarge(1),
    Premium(13),
    PremiumLarge(4),
    TukTuk(1000),
    OnionTukTuk(30000),
    Bike(1001),
    Remorque(1002),
    PremiumBike(1003),
    WinBike(1004),
    StandardTaxi(10000),
    StandardLargeTaxi(10001),
    PremiumTaxi(10002),
    PremiumLargeTaxi(10003),
    Bus(3000),
    MiniBus(3001),
    DeliveryVan(20000),
    DeliveryBike(20001),
    DeliveryCar(20002);

    /** The same code, under the name most callers read it by. */
    val code: Int
        get() = value

    companion object {
        private val byValue = values().associateBy(CarType::value)

        /**
         * Null or unknown codes give Economy.
         */
        fun fromValue(value: Int?): CarType = byValue[value] ?: Economy

        /** The car type with this code, under the name the ride option row looks it up by. */
        fun findByCode(code: Int?): CarType = fromValue(code)
    }
}
