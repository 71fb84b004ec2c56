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
