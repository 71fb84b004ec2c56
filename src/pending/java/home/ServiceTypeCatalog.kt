/*
 * Holds two fixed product-availability catalogs and turns service, product and car attributes into
 * icon and marker resource ids. Each icon lookup is a when chain whose branch order sets
 * precedence, so a product that matches several conditions gets the first matching icon. Region
 * codes change only a few marker choices, and the Singapore taxi lookup is a separate check that
 * returns null outside Singapore taxis. The catalogs are private and no shown method reads them.
 */
package home

import el.CarType
import app.locale.ExtraOption
import io.cyvenor.tada.rider.model.FareType
import app.services.selection.ServiceType
import io.cyvenor.tada.rider.model.region.Region

object ServiceTypeCatalog {
    /**
     * The non-special catalog has three main services and six other services. Groups 1 to 3 appear
     * in both lists, but only the main group 1 uses ServiceType.Booking, and in otherServices
     * groups 1 and 2 have an empty maxUserCount. Group 4 is the only entry with an applicable
     * option (PET_LEASHED) and the only one with isPinkCar true. No productId is set on any entry
     * here.
     */
    private val mainCatalog = GetProductAvailableConfig(
        mainServices = listOf(
            ServiceProductModel2(
                serviceType = ServiceType.Booking,
                serviceGroupId = 1L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.Any,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "4",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 2L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.IONTada,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "4",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 3L,
                carType = CarType.StandardTaxi,
                productType = app.locale.ServiceType.Taxi,
                fareType = FareType.APP_METERED_FARE,
                maxUserCount = "6",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
        ),
        otherServices = listOf(
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 1L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.Any,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 2L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.IONTada,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 3L,
                carType = CarType.StandardTaxi,
                productType = app.locale.ServiceType.Taxi,
                fareType = FareType.APP_METERED_FARE,
                maxUserCount = "6",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 4L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "4",
                applyableOptionTypes = listOf(ExtraOption.PET_LEASHED),
                isPinkCar = true,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 5L,
                carType = CarType.Premium,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "4",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 6L,
                carType = CarType.PremiumLarge,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "6",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
        ),
        specialRegion = false,
    )

    /**
     * The special-region catalog has seven main services and no other services. Groups 1 to 5 set
     * productId equal to serviceGroupId. The Student and Express entries have null carType,
     * productType and fareType, so getServiceIconRes can still resolve them because it checks
     * serviceType before carType.
     */
    private val specialCatalog = GetProductAvailableConfig(
        mainServices = listOf(
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 1L,
                productId = 1L,
                carType = CarType.TukTuk,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "3",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 2L,
                productId = 2L,
                carType = CarType.OnionTukTuk,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "3",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 3L,
                productId = 3L,
                carType = CarType.Economy,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "4",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 4L,
                productId = 4L,
                carType = CarType.EconomyLarge,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "6",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Product,
                serviceGroupId = 5L,
                productId = 5L,
                carType = CarType.Remorque,
                productType = app.locale.ServiceType.PrivateHire,
                fareType = FareType.FIXED_FARE,
                maxUserCount = "3",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Student,
                serviceGroupId = 6L,
                carType = null,
                productType = null,
                fareType = null,
                maxUserCount = "",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
            ServiceProductModel2(
                serviceType = ServiceType.Express,
                serviceGroupId = 7L,
                carType = null,
                productType = null,
                fareType = null,
                maxUserCount = "",
                applyableOptionTypes = emptyList(),
                isPinkCar = false,
                isPurpleCar = false,
            ),
        ),
        otherServices = emptyList(),
        specialRegion = true,
    )

    /**
     * Because this when is used as an expression without an else, it has to cover every CarType
     * value. A new CarType value will not compile until it is listed here.
     */
    private fun getVehicleIconRes(carType: CarType): Int? {
        return when(carType) {
            CarType.Economy -> DrawableIds.ic_service_economy
            CarType.EconomyLarge -> DrawableIds.ic_service_economy_large
            CarType.Premium -> DrawableIds.ic_service_premium
            CarType.PremiumLarge -> DrawableIds.ic_service_premium_large
            CarType.StandardTaxi -> DrawableIds.ic_service_taxi
            CarType.StandardLargeTaxi -> DrawableIds.ic_service_taxi_large
            CarType.Remorque -> DrawableIds.ic_service_remorque
            CarType.TukTuk -> DrawableIds.ic_service_tuktuk
            CarType.OnionTukTuk -> DrawableIds.ic_service_onion_tuktuk
            CarType.Bike -> DrawableIds.ic_service_bike
            CarType.WinBike -> DrawableIds.ic_service_winbike
            CarType.Bus -> DrawableIds.ic_service_bus
            CarType.MiniBus -> DrawableIds.ic_service_minibus
            // These six car types have no service icon, so getServiceIconRes returns null for them
            // unless an earlier branch matched.
            CarType.PremiumBike,
            CarType.DeliveryBike,
            CarType.DeliveryVan,
            CarType.DeliveryCar,
            CarType.PremiumTaxi,
            CarType.PremiumLargeTaxi -> null
        }
    }

    /**
     * Precedence is pet, then service type, then family (only for Economy or EconomyLarge), then
     * wheelchair, then product type, then car type. For example, a pet product always gets the pet
     * icon, and a family Economy product that is also a wheelchair product gets the family icon.
     * Traced against mainCatalog, group 1 Booking gives ic_service_any, group 2 IONTada gives
     * ic_service_ion_tada, and group 3 StandardTaxi falls through to getVehicleIconRes and gives
     * ic_service_taxi. A null carType with no earlier match gives null.
     */
    fun getServiceIconRes(
        serviceType: ServiceType,
        productType: app.locale.ServiceType?,
        carType: CarType?,
        isFamilyProduct: Boolean,
        isWheelchairProduct: Boolean,
        isPetProduct: Boolean,
    ): Int? {
        return when {
            (isPetProduct) -> DrawableIds.ic_service_pet
            (serviceType == ServiceType.Booking) -> DrawableIds.ic_service_any
            (serviceType == ServiceType.Express) -> DrawableIds.ic_service_express
            (serviceType == ServiceType.Student) -> DrawableIds.ic_service_student
            (serviceType == ServiceType.AllProduct) -> DrawableIds.ic_service_all

            (carType == CarType.Economy && isFamilyProduct) -> DrawableIds.ic_service_family
            (carType == CarType.EconomyLarge && isFamilyProduct) -> DrawableIds.ic_service_family_large

            (isWheelchairProduct) -> DrawableIds.ic_service_wheelchair

            (productType == app.locale.ServiceType.Any) -> DrawableIds.ic_service_any
            (productType == app.locale.ServiceType.IONTada) -> DrawableIds.ic_service_ion_tada
            // Reached only when no flag, service type or Any/IONTada product matched. The result
            // is still null for the six car types that getVehicleIconRes leaves without an icon.
            carType != null -> getVehicleIconRes(carType)
            else -> null
        }
    }

    /**
     * Unlike getServiceIconRes, wheelchair wins first here, and pets are detected from
     * autoAppliedOptionTypes instead of a flag. Pet markers also rank below the Any and IONTada
     * product types. A null option list counts as having no options.
     */
    fun getMarkerIconRes(
        serviceType: ServiceType,
        productType: app.locale.ServiceType?,
        carType: CarType?,
        regionCode: String?,
        autoAppliedOptionTypes: List<ExtraOption>?,
        isFamilyProduct: Boolean,
        isWheelchairProduct: Boolean
    ): Int? {
        // Region.fromCode is evaluated twice, once per flag. The region matters only for Economy,
        // EconomyLarge and DeliveryCar (Cambodia variants) and for the bike types (Vietnam
        // variant).
        val isCambodia = Region.fromCode(regionCode) == Region.CAMBODIA
        val isVietnam = Region.fromCode(regionCode) == Region.VIETNAM
        return when {
            (isWheelchairProduct) -> DialogStrings.ic_marker_wheelchair

            (serviceType == ServiceType.Booking) -> DialogStrings.ic_marker_booking
            (serviceType == ServiceType.Express) -> DialogStrings.ic_marker_express
            (serviceType == ServiceType.Student) -> DialogStrings.ic_marker_student
            (serviceType == ServiceType.AllProduct) -> DialogStrings.ic_marker_all

            (productType == app.locale.ServiceType.Any) -> DialogStrings.ic_marker_any
            (productType == app.locale.ServiceType.IONTada) -> DialogStrings.ic_marker_ion_tada
            // The carrier check comes before leashed, so a list holding both PET_CARRIER and
            // PET_LEASHED yields the carrier marker.
            autoAppliedOptionTypes?.contains(ExtraOption.PET_CARRIER) == true -> DialogStrings.ic_marker_pet_carrier
            autoAppliedOptionTypes?.contains(ExtraOption.PET_LEASHED) == true -> DialogStrings.ic_marker_pet_leashed

            (isFamilyProduct && carType == CarType.Economy) -> DialogStrings.ic_marker_family
            (isFamilyProduct && carType == CarType.EconomyLarge) -> DialogStrings.ic_marker_family_large
            // Example: a non-family Economy product with a Cambodia region code gets
            // ic_marker_economy_cambodia. A family Economy product gets ic_marker_family in any
            // region, because the family branches come first.
            carType == CarType.Economy -> if (isCambodia) DialogStrings.ic_marker_economy_cambodia else DialogStrings.ic_marker_economy
            carType == CarType.EconomyLarge -> if (isCambodia) DialogStrings.ic_marker_economy_large_cambodia else DialogStrings.ic_marker_economy_large
            carType == CarType.Premium -> DialogStrings.ic_marker_premium
            carType == CarType.PremiumLarge -> DialogStrings.ic_marker_premium_large
            carType == CarType.StandardTaxi -> DialogStrings.ic_marker_taxi
            carType == CarType.StandardLargeTaxi -> DialogStrings.ic_marker_taxi_large
            carType == CarType.PremiumTaxi -> DialogStrings.ic_marker_premium_taxi
            carType == CarType.PremiumLargeTaxi -> DialogStrings.ic_marker_premium_taxi_large
            carType == CarType.TukTuk -> DialogStrings.ic_marker_tuktuk
            carType == CarType.OnionTukTuk -> DialogStrings.ic_marker_onion_tuktuk
            // Bike, WinBike and DeliveryBike share one marker, with a Vietnam variant.
            carType == CarType.Bike || carType == CarType.WinBike || carType == CarType.DeliveryBike -> if (isVietnam) DialogStrings.ic_marker_bike_vietnam else DialogStrings.ic_marker_bike
            carType == CarType.PremiumBike -> DialogStrings.ic_marker_premium_bike
            carType == CarType.DeliveryVan -> DialogStrings.ic_marker_delivery_van
            // DeliveryCar has no marker of its own and reuses the economy markers, including the
            // Cambodia variant.
            carType == CarType.DeliveryCar -> if (isCambodia) DialogStrings.ic_marker_economy_cambodia else DialogStrings.ic_marker_economy
            carType == CarType.Remorque -> DialogStrings.ic_marker_remorque
            carType == CarType.Bus -> DialogStrings.ic_marker_bus
            carType == CarType.MiniBus -> DialogStrings.ic_marker_minibus
            else -> null
        }
    }

    /**
     * Compares the raw regionCode with Region.SINGAPORE.code instead of going through
     * Region.fromCode. Only StandardTaxi and StandardLargeTaxi qualify, and a null carType fails
     * the contains check. Example: the mainCatalog group 3 StandardTaxi with APP_METERED_FARE
     * gives ic_marker_sg_taxi_metered in Singapore and null elsewhere. Any fare type other than
     * the three checked, including null, also gives null.
     */
    fun getSingaporeTaxiIconRes(regionCode: String?, carType: CarType?, fareType: FareType?): Int? {
        val isSingapore = regionCode == Region.SINGAPORE.code
        val isTaxi = listOf(CarType.StandardTaxi, CarType.StandardLargeTaxi).contains(carType)
        return when {
            isSingapore && isTaxi && (fareType == FareType.APP_METERED_FARE || fareType == FareType.CAR_METERED_FARE) -> DialogStrings.ic_marker_sg_taxi_metered
            isSingapore && isTaxi && fareType == FareType.FIXED_FARE -> DialogStrings.ic_marker_sg_taxi_fixed
            else -> null
        }
    }
}
