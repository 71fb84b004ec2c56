/*
 * Checks how raw values become enums and how a product picks its seat option.
 * RideOptionType2.fromValue maps any unknown or null code to ETC, while ServiceType.fromValue
 * answers null for anything but an exact uppercase name. getSpecialFeature is traced through
 * ProductDomainModel instances built by one helper that varies only the feature flags and the ride
 * option codes.
 */
package app.product2

import app.payment.SeatOption
import app.services.selection.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The codes the product search answers with and the service names the home screen and deep links
 * send are read into enums; unknown values must not break product selection. A product's special
 * feature (wheelchair, family, pet) decides its seat option.
 */
class ProductSelectionRulesTest {

    @Test
    fun rideOptionCodesParseAndUnknownOrMissingFallBackToEtc() {
        assertEquals(RideOptionType2.SMART_CALL, RideOptionType2.fromValue(0))
        assertEquals(RideOptionType2.PET_LEASHED, RideOptionType2.fromValue(8))
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(999))
        // A code without an entry lands on ETC instead of failing.
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(42))
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(null))
    }

    @Test
    fun serviceTypeMatchesOnlyTheExactUppercaseName() {
        assertEquals(ServiceType.AllProduct, ServiceType.fromValue("ALL_PRODUCT"))
        assertEquals(ServiceType.Booking, ServiceType.fromValue("BOOKING"))
        // Matching is case-sensitive: the lowercase form of a known name gives null, just like an
        // unknown name.
        assertNull(ServiceType.fromValue("booking"))
        assertNull(ServiceType.fromValue("RENTAL"))
        assertNull(ServiceType.fromValue(null))
    }

    /**
     * Sets both the product flag and the matching availability flag for wheelchair and family.
     * Each option code becomes a RideOptionDomainModel entry, and without codes availableOptions
     * stays null. All other fields are fixed.
     */
    private fun product(
        wheelchair: Boolean = false,
        family: Boolean = false,
        pet: Boolean = false,
        optionCodes: List<Int>? = null,
        carGroup: Int = 0,
    ) = ProductDomainModel(
        id = 1L, code = "TAXI", _availablePaymentMethods = listOf("CASH"), seatCount = 4,
        descriptionLocal = null, displayOrder = 0, _fareType = null, _productType = 0, _carType = 0,
        _carGroup = carGroup, region = "SG",
        availableOptions = optionCodes?.map { RideOptionDomainModel(null, it, 0.0, "SGD", null, null, true, true) },
        na = false, flexiblePriceEnabled = false, minimumRiderSuggestionPrices = null,
        reservationAvailable = true, reservationDisabledReason = null, businessPurposeEnabled = null,
        paymentMethodsUnderMaintenance = null, productInformationId = null, price = null,
        familyProduct = family, familyAvailable = family, petProduct = pet,
        wheelchairSpaceProduct = wheelchair, wheelchairSpaceAvailable = wheelchair, smartCallAvailable = false,
    )

    @Test
    fun specialFeaturePrefersWheelchairThenFamilyThenPetOption() {
        // The wheelchair flag wins even when family, pet and a pet option are all present.
        assertEquals(SeatOption.WheelchairSpace, product(wheelchair = true, family = true, pet = true, optionCodes = listOf(7)).getSpecialFeature())
        assertEquals(SeatOption.Family, product(family = true, pet = true, optionCodes = listOf(7)).getSpecialFeature())
        // Code 7 gives PetCarrier even when code 8 comes first in the list, so the choice follows
        // the code and not the list order.
        assertEquals(SeatOption.PetCarrier, product(pet = true, optionCodes = listOf(8, 7)).getSpecialFeature())
        // Code 8 alone, which fromValue reads as PET_LEASHED, gives PetLeashed.
        assertEquals(SeatOption.PetLeashed, product(pet = true, optionCodes = listOf(8)).getSpecialFeature())
        // A pet product offering neither pet option, or no options at all, has no special feature.
        assertNull(product(pet = true, optionCodes = listOf(0)).getSpecialFeature())
        assertNull(product(pet = true).getSpecialFeature())
        assertNull(product().getSpecialFeature())
    }

}
