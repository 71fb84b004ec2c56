/*
 * Asks the product repository for a fare estimate, running through BaseUseCase2 with the given
 * dispatcher. Param gathers the trip's coordinates, the payment option, coupon and reservation
 * details and fleet flags. execute flattens these into the repository call.
 */
package product.usecase

import app.domain.model.Coordinates
import app.error.BaseUseCase2
import payment3.PaymentOption
import kotlinx.coroutines.CoroutineDispatcher
import product.repository.ProductRepository

class FareEstimateUseCase(
    dispatcher: CoroutineDispatcher,
    private val productRepository: ProductRepository
) : BaseUseCase2<FareEstimateUseCase.Param, FareEstimate>(dispatcher) {

    /**
     * Only pickUp and destinations describe the route. The remaining fields shape pricing through
     * payment, coupon, reservation and fleet choices.
     */
    data class Param(
        val pickUp: Coordinates,
        val destinations: List<Coordinates>,
        val ignoreRestrictedArea: Boolean = false,
        val paymentMethodDomainModel: PaymentOption,
        val smartCall: Boolean,
        val reservationStartTime: String?,
        val couponCode: String?,
        val couponAllowAutoApply: Boolean?,
        val productsIds: List<String>?,
        val isStudentFleet: Boolean
    )

    override suspend fun execute(params: Param): FareEstimate =
        with(params) {
            /**
             * The route is sent as one ordered list: pickup A with destinations [B, C] becomes [A,
             * B, C]. An empty destinations list sends only [A].
             */
            productRepository.estimateFare(
                locations = listOf(pickUp) + destinations,
                paymentMethodDomainModel = paymentMethodDomainModel,
                productsIds = productsIds,
                smartCall = smartCall,
                studentFleet = isStudentFleet,
                reservationStartTime = reservationStartTime,
                couponCode = couponCode,
                couponAllowAutoApply = couponAllowAutoApply
            )
        }
}
