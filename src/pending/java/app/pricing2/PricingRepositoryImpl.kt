package app.pricing2

import app.api.BasicApi
import io.cyvenor.tada.common.models.GetPriceFormatResponse

class PricingRepositoryImpl(
    private val basicApi: BasicApi
) : RequestHandler {

    /**
     * Any exception becomes an empty list, so a failed call looks the same as having no policies.
     */
    override suspend fun handle(): List<GetPriceFormatResponse.Policy> {
        return try {
            basicApi.getPriceFormat().policies
        } catch (e: Exception) {
            emptyList()
        }
    }

}
