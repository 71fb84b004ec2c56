/*
 * Gathers everything a booking screen needs at start. It resolves the payment option, searches
 * products for the pickup and destination points, and reads the city's smart call and reservation
 * settings. It then picks a preselected product and bundles it all into one InitialBookingInfo.
 * The payment lookup runs alongside search setup, and the config fetch overlaps the product choice
 * and the reads of the shown booking info.
 */
package app.booking3

import app.booking.BookingRepository
import app.domain.model.City2
import app.domain.model.Coordinates
import app.domain.model.Country
import app.error.BaseUseCase2
import app.payment.SeatOption
import app.payment.ServiceType
import app.payment.VehicleCategory
import product.ProductRepository
import app.product2.ProductDomainModel
import app.product2.RouteDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import payment3.PaymentOption

/**
 * The bgDispatcher is handed to BaseUseCase2; the two repositories supply all the data.
 */
class InitialBookingInfoUseCase(
    bgDispatcher: CoroutineDispatcher,
    private val productRepository: ProductRepository,
    private val bookingRepository: BookingRepository,
) : BaseUseCase2<InitialBookingInfoUseCase.Param, InitialBookingInfoUseCase.InitialBookingInfo>(bgDispatcher) {
    override suspend fun execute(param: Param): InitialBookingInfo = loadInitialBookingInfo(param)

    /**
     * Because this runs in coroutineScope, a failure in either async child cancels the other and
     * is rethrown here.
     */
    protected suspend fun loadInitialBookingInfo(param: Param): InitialBookingInfo = coroutineScope {
        // A payment method passed in the param wins, so the repository is only asked when it is
        // null.
        val deferred = async { param.paymentMethod ?: bookingRepository.getPaymentOption() }
        // Pickup always comes first, then destinations in order, e.g. pickUp P with [D1, D2] gives
        // [P, D1, D2].
        val searchParam = buildList {
            add(param.pickUp)
            addAll(param.destinations)
        }
        val response = productRepository.searchProducts(
            searchParam,
            deferred.await(),
            null,
            param.isSmartCall,
            param.isStudentFleet,
            param.reservationStartTime,
            param.couponCode,
            null,
        )
        // Started only after the search returns, so it overlaps the product choice and the shown
        // booking info reads, not the search.
        val deferred2 = async { bookingRepository.getAvailableConfig(param.city.code, false) }
        // If the search returns no products there is no default product, because the last
        // fallback is products.lastOrNull().
        val findBookingInfo = findBookingInfo(
            response.products,
            param.preferredProductId,
            param.preferredProductDomainType,
            param.preferredCarDomainType,
            param.preferredProductCode,
            param.preferredRiderOptionDomainType,
        )
        // This is null only when the search returned no products, because any non-empty list falls
        // back to its last item.
        val defaultProductCode = findBookingInfo?.code
        val shownBookingInfoSet = bookingRepository.getShownBookingInfoSet()
        val skipShowBookingInfo = bookingRepository.isSkipShowBookingInfo()
        val paymentMethod = deferred.await()
        // Awaiting the same Deferred again returns the already completed result, so the config is
        // fetched once for these three reads.
        val isSmartCallAvailable = deferred2.await().smartCallAvailable
        val isAdvBookingAvailable = deferred2.await().reservationAvailable
        val advBookingFeeMap = deferred2.await().reservationFeeMap
        // The ids keep the same order as response.products.
        val productIds = response.products.map { it.id }
        InitialBookingInfo(
            param.city,
            param.region,
            paymentMethod,
            response.products,
            @Suppress("UNCHECKED_CAST") (response.routes as Map<String, RouteDomainModel>?),
            isSmartCallAvailable,
            isAdvBookingAvailable,
            @Suppress("UNCHECKED_CAST") (advBookingFeeMap as Map<String, Double>),
            productIds,
            defaultProductCode,
            shownBookingInfoSet,
            skipShowBookingInfo,
        )
    }

    // Picks the product to preselect, trying the most specific preference first and falling back to broader matches.
    private fun findBookingInfo(
        products: List<ProductDomainModel>,
        preferredProductId: Long?,
        preferredProductDomainType: ServiceType?,
        preferredCarDomainType: VehicleCategory?,
        preferredProductCode: String?,
        preferredRiderOptionDomainType: SeatOption?,
    ) = products.firstOrNull { preferredProductId != null && preferredProductId == it.id } ?: products.firstOrNull { preferredProductCode == it.code } ?: products.firstOrNull {
        // A null preference equals only a null field, so a null vehicle category matches products
        // whose carTypeEnum is null.
        it.productTypeEnum == preferredProductDomainType &&
            it.carTypeEnum == preferredCarDomainType && it.specialFeature == preferredRiderOptionDomainType
    } ?: products.firstOrNull {
        // This is the same match with the seat option dropped.
        it.productTypeEnum == preferredProductDomainType &&
            it.carTypeEnum == preferredCarDomainType
    } ?: products.firstOrNull { it.productTypeEnum == preferredProductDomainType } ?: products.firstOrNull { it.carTypeEnum == preferredCarDomainType } ?: products.lastOrNull()

    /**
     * The pickUp and destinations become the search points, and the preferred fields drive the
     * fallback order in findBookingInfo.
     */
    data class Param(
        val pickUp: Coordinates,
        val destinations: List<Coordinates>,
        val ignoreRestrictedArea: Boolean = false,
        val dateTime: String,
        val paymentMethod: PaymentOption?,
        val couponCode: String?,
        val isSmartCall: Boolean,
        val reservationStartTime: String?,
        val preferredCarDomainType: VehicleCategory?,
        val preferredProductDomainType: ServiceType?,
        val preferredProductCode: String?,
        val preferredRiderOptionDomainType: SeatOption?,
        val preferredProductId: Long?,
        val isStudentFleet: Boolean,
        val region: Country,
        val city: City2,
    )

    /**
     * The defaultProductCode is the code of the chosen product, or null when no product was found.
     */
    data class InitialBookingInfo(
        val city: City2,
        val region: Country,
        val paymentMethod: PaymentOption,
        val products: List<ProductDomainModel>,
        val routes: Map<String, RouteDomainModel>?,
        val isSmartCallAvailable: Boolean,
        val isAdvBookingAvailable: Boolean,
        val advBookingFeeMap: Map<String, Double>,
        val productIds: List<Long>,
        val defaultProductCode: String?,
        val shownBookingInfoSet: Set<Long>,
        val skipShowBookingInfo: Boolean,
    )
}
