/*
 * Fetches a currency's rate from the rate service inside safeApiCall, then converts whatever that
 * call returns with toRate into the data source model.
 */
package rate

import model.rate.RateDataSourceModel
import data.rate.toRate
import repository.RateRepository
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import service.RateService

class RateRepositoryImpl(
    private val rateService: RateService
) : RateRepository {

    override suspend fun fetchRate(currency: String): RateDataSourceModel {
        return safeApiCall { rateService.fetchRate(currency) }.toRate()
    }
}
