/*
 * Wires the pricing stack: the network API is wrapped in PricingRepositoryImpl, and that
 * RequestHandler plus a caller-supplied CoroutineScope are built into a PriceFormatter2.
 */
package phone

import app.pricing.PriceFormatter
import app.pricing.PriceFormatter2
import app.pricing2.PricingRepositoryImpl
import app.pricing2.RequestHandler
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import kotlinx.coroutines.CoroutineScope

object PriceFactory {
    fun createPriceDataSource(
        api: TadaBasicApi
    ): RequestHandler {
        return PricingRepositoryImpl(api)
    }

    fun createPriceRepository(
        priceDataSource: RequestHandler,
        coroutineScope: CoroutineScope
    ): PriceFormatter {
        return PriceFormatter2(
            priceDataSource,
            coroutineScope
        )
    }
}
