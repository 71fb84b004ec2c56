package app.pricing2

import io.cyvenor.tada.common.models.PriceDisplayPolicy

/**
 * handle is a suspend function: it fetches the price display policies.
 */
interface RequestHandler {
    suspend fun handle(): List<PriceDisplayPolicy>
}
