package repository

import app.model.rating.RateDataModel

/** Exchange rates of a currency, as rate.RateRepositoryImpl serves them. */
interface RateRepository {
    suspend fun fetchRate(currency: String): RateDataModel
}
