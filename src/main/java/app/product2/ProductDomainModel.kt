/*
 * Holds one product from a product search, keeping the vehicle, fare and product kinds as raw
 * integer codes and turning them into enum values through the fromCode lookups on each read.
 * Payment methods are lowercased on every call, and a seat option is derived from the wheelchair,
 * family and pet flags together with the ride option types. The property block at the end
 * re-exposes these lookups and the Boolean flags under the names the mappers read, mostly by
 * calling the matching function or field.
 */
package app.product2

import app.payment.FareType2
import app.payment.SeatOption
import app.payment.ServiceType
import app.payment.VehicleCategory
import app.payment.VehicleKind
import java.util.Locale

data class ProductDomainModel(
    val id: Long,
    val code: String,
    private val _availablePaymentMethods: List<String>,
    val seatCount: Int,
    val descriptionLocal: String?,
    val displayOrder: Int,
    val _fareType: Int?,
    val _productType: Int,
    val _carType: Int,
    val _carGroup: Int,
    val region: String?,
    val availableOptions: List<RideOptionDomainModel>?,
    val na: Boolean,
    val flexiblePriceEnabled: Boolean,
    private val minimumRiderSuggestionPrices: Double?,
    val reservationAvailable: Boolean,
    val reservationDisabledReason: String?,
    val businessPurposeEnabled: Boolean?,
    val paymentMethodsUnderMaintenance: List<String>?,
    val productInformationId: String?,
    val price: ProductPriceDomainModel?,
    val familyProduct: Boolean,
    val familyAvailable: Boolean,
    val petProduct: Boolean,
    val wheelchairSpaceProduct: Boolean,
    val wheelchairSpaceAvailable: Boolean,
    val smartCallAvailable: Boolean,
) {
    fun lowercasePaymentMethods(): List<String> {
        // Builds a new list on every call and lowercases with the device's default locale, so the
        // result follows whatever locale the device has set.
        return _availablePaymentMethods.map { it.lowercase(Locale.getDefault()) }
    }

    fun getCarGroupEnum(): VehicleKind {
        // Returns a non-null VehicleKind, unlike the other code lookups, which may yield null:
        // an unknown code gives CAR (code 0).
        return VehicleKind.fromCode(_carGroup) ?: VehicleKind.CAR
    }

    fun getCarTypeEnum(): VehicleCategory? {
        return VehicleCategory.fromCode(_carType)
    }

    fun getFareTypeEnum(): FareType2? {
        return FareType2.fromCode(_fareType)
    }

    fun getProductTypeEnum(): ServiceType? {
        return ServiceType.fromCode(_productType)
    }

    fun getSpecialFeature(): SeatOption? {
        // A null option list becomes empty, so a pet product that offers no options falls through
        // to null.
        val availableOptionTypes = availableOptions?.map { it.rideOptionType }.orEmpty()
        // The order of the branches settles overlaps: a product flagged for both wheelchair and
        // family gives WheelchairSpace, and a pet product offering both PET_CARRIER and
        // PET_LEASHED gives PetCarrier.
        return when {
            wheelchairSpaceProduct -> SeatOption.WheelchairSpace
            familyProduct -> SeatOption.Family
            petProduct && availableOptionTypes.contains(RideOptionType2.PET_CARRIER) -> SeatOption.PetCarrier
            petProduct && availableOptionTypes.contains(RideOptionType2.PET_LEASHED) -> SeatOption.PetLeashed
            else -> null
        }
    }

    // The fields and lookups under the names the product list mappers read them by.
    val paymentMethods: List<String> get() = lowercasePaymentMethods()
    val carTypeEnum: VehicleCategory @JvmName("carTypeEnumValue") get() = VehicleCategory.fromCode(_carType)
    val carGroupEnum: VehicleKind @JvmName("carGroupEnumValue") get() = getCarGroupEnum()
    val fareTypeEnum: FareType2? @JvmName("fareTypeEnumValue") get() = getFareTypeEnum()
    val productTypeEnum: ServiceType @JvmName("productTypeEnumValue") get() = ServiceType.fromCode(_productType)
    val specialFeature: SeatOption? @JvmName("specialFeatureValue") get() = getSpecialFeature()
    val isNa: Boolean get() = na
    val isFamilyProduct: Boolean get() = familyProduct
    val isFamilyAvailable: Boolean get() = familyAvailable
    val isPetProduct: Boolean get() = petProduct
    val isWheelchairSpaceProduct: Boolean get() = wheelchairSpaceProduct
    val isWheelchairSpaceAvailable: Boolean get() = wheelchairSpaceAvailable
    val isSmartCallAvailable: Boolean get() = smartCallAvailable
    val isReservationAvailable: Boolean get() = reservationAvailable
}
