package product

import app.domain.model.Coordinates
import app.product2.ProductSearchDomainModel
import payment3.PaymentOption

/**
 * Searches the ride products for a trip and builds the product-info page address.
 * Implemented by app.data.ProductSearchRepository.
 */
interface ProductRepository {

    suspend fun searchProducts(
        pickUpPoints: List<Coordinates>,
        paymentOption: PaymentOption,
        surge: List<String>?,
        isSmartCall: Boolean,
        isBookForBusiness: Boolean,
        tripTag: String?,
        oneTimeCode: String?,
        businessForceTrip: Boolean?
    ): ProductSearchDomainModel

    suspend fun buildRideProductInfoUrl(
        language: String,
        locale: String,
        productCodes: List<String>
    ): String
}
