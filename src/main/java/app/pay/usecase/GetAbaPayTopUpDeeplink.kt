/*
 * Forwards the top-up deeplink parameters unchanged to the payment API and returns its answer,
 * which is typed only as Any.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam
import kotlinx.coroutines.CoroutineDispatcher

class GetAbaPayTopUpDeeplink(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi
): BaseUseCase<GetAbaPayTopUpDeeplinkParam, Any>(dispatcher) {
    override suspend fun execute(parameters: GetAbaPayTopUpDeeplinkParam) =
        payDataSource.getAbaPayTopUpDeeplink(parameters)
}
