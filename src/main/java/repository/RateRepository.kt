package repository

import model.rate.RateDataSourceModel

/** A user's rate by uuid, as rate.RateRepositoryImpl serves it from the rate service. */
interface RateRepository {
    suspend fun fetchRate(currency: String): RateDataSourceModel
}
