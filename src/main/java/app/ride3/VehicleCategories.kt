/*
 * Sorts each CarType into a VehicleKind by checking it against fixed groups. Cars are matched by
 * two enum ranges, and bikes and tuk-tuks by explicit lists.
 */
package app.ride3

import el.CarType
import app.payment.VehicleKind

fun CarType.isBikeType(): Boolean = listOf(
    CarType.Bike,
    CarType.WinBike,
    CarType.PremiumBike
).contains(this)

/**
 * Ranges follow CarType declaration order, so a constant declared between these bounds counts as a
 * car.
 */
fun CarType.isCarType(): Boolean =
    this in CarType.Economy..CarType.PremiumLarge ||
            this in CarType.StandardTaxi..CarType.PremiumLargeTaxi

fun CarType.isTukTukType(): Boolean = listOf(
    CarType.TukTuk,
    CarType.OnionTukTuk,
    CarType.Remorque,
).contains(this)

/**
 * Car is checked first, so a type in more than one group maps to CAR. A type in no group gives
 * null.
 */
fun CarType.toCategory(): VehicleKind? = when {
    isCarType() -> VehicleKind.CAR
    isBikeType() -> VehicleKind.BIKE
    isTukTukType() -> VehicleKind.TUKTUK
    else -> null
}

/** [toCategory] under the object name the ride screen calls it by. */
object VehicleCategories {
    fun toCategory(carType: CarType): VehicleKind? = carType.toCategory()

    /**
     * Returns the same category as toCategory.
     */
    fun toCarType(carType: CarType): VehicleKind? = carType.toCategory()
}
