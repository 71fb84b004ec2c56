/*
 * Turns the app's product-search inputs into one request to the product v2 search API and hands
 * the reply to ProductSearchMapper for the domain model. It also builds the web address of the
 * ride product info page on the configured API host. The class keeps only its injected mapper and
 * API client.
 */
package app.data

import android.net.Uri
import app.domain.model.Coordinates
import app.locale.Language
import app.mapper2.ProductSearchMapper
import io.cyvenor.tada.rider.data.legacy.app.response.LatLngPoint
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import product.ProductRepository
import payment3.PaymentOption
import payment3.PaymentOption.Companion.extractId
import logging.Logger
import config.ApiConfig

class ProductSearchRepository(
    private val productSearchDataToDomainMapper: ProductSearchMapper,
    private val api: TadaApi,
) : ProductRepository {

    /**
     * Each argument fills one ProductSearchParam field. Pickup coordinates keep their order as
     * LatLngPoints. Each surge entry is parsed with toLong, so a non-numeric entry throws
     * NumberFormatException. A null surge leaves productIds null.
     */
    override suspend fun searchProducts(
        pickUpPoints: List<Coordinates>,
        paymentOption: PaymentOption,
        surge: List<String>?,
        isSmartCall: Boolean,
        isBookForBusiness: Boolean,
        tripTag: String?,
        oneTimeCode: String?,
        businessForceTrip: Boolean?
    ) = api.productV2Search(
            ProductSearchParam(
                locations = pickUpPoints.map { LatLngPoint(it.latitude, it.longitude) },
                paymentMethod = paymentOption.paymentMethod.code,
                paymentItemUuid = paymentOption.extractId(),
                productIds = surge?.map { it.toLong() },
                smartCall = isSmartCall,
                isStudentFleet = isBookForBusiness,
                reservationStartTime = tripTag,
                couponCode = oneTimeCode,
                couponAllowAutoApply = businessForceTrip
            )
        ).let { productSearchDataToDomainMapper.mapProductSearch(it) }

    override suspend fun buildRideProductInfoUrl(
        language: String,
        locale: String,
        productCodes: List<String>
    ): String {
        // The codes value is a JSON-style array before URL encoding: codes A and B give ["A","B"],
        // and an empty list gives [].
        return Uri.parse(
            "https://${ApiConfig.host}/ride-product-info"
        ).buildUpon().apply {
            // Codes are sent as a bracketed list of quoted strings
            appendQueryParameter(
                "codes",
                productCodes
                    .joinToString(separator = ",", prefix = "[", postfix = "]") { "\"$it\"" }
            )
            // The locale goes through as given, while the language passes through
            // Language.fromCode and its code is sent. The Uri is logged before it is turned into
            // text.
            appendQueryParameter("targetCode", locale)
            appendQueryParameter("language", Language.fromCode(language).code)
        }
            .also { Logger.debug("rideProductInfoUrl : $it") }
            .toString()
    }
}
