/*
 * Enum of vehicle kinds keyed by integer codes 0 to 2.
 */
package app.payment

enum class VehicleKind(val code: Int) {
        CAR(0),
        BIKE(1),
        TUKTUK(2);

        companion object {
            private val kindsByCode = values().associateBy { it.code }

            fun fromCode(i: Int): VehicleKind? {
                // An unknown code, such as 3, yields null.
                return kindsByCode[i]
            }
        }
    }
