package app.ride

import el.CarType
import io.cyvenor.tada.rider.model.region.Region

/**
 * Cambodia, Thailand, Ethiopia and Hong Kong have no default car types.
 */
fun carTypesForRegion(region: Region): List<Int> = when (region) {
    Region.VIETNAM -> listOf(CarType.Economy.code, CarType.Bike.code)
    Region.SINGAPORE -> listOf(CarType.Economy.code, CarType.StandardTaxi.code)
    Region.CAMBODIA,
    Region.THAILAND,
    Region.ETHIOPIA,
    Region.HONGKONG -> emptyList()
}

/**
 * NearbyDriversAndPois searches these for StudentFleet.
 */
fun allCarTypes(): List<Int> = listOf(
    CarType.Economy.code,
    CarType.EconomyLarge.code,
    CarType.TukTuk.code,
    CarType.OnionTukTuk.code
)

/**
 * The region's default car types, as the nearby-driver lookups read them when no car type is
 * chosen.
 */
val Region.defaultNearByDriverCarTypes: List<Int>
    get() = carTypesForRegion(this)

/** The same defaults under the object name NearByDriversUseCase reads them by. */
object CarTypeDefaults {
    fun carTypesForRegion(region: Region): List<Int> = app.ride.carTypesForRegion(region)

    fun allCarTypes(): List<Int> = app.ride.allCarTypes()
}
