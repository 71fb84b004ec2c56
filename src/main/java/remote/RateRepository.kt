package remote

/** The rate service's look-up under the name app.rate.data.RateRepositoryImpl reads it by; see repository.RateRepository. */
typealias RateRepository = repository.RateRepository

/** The rate of the user with this uuid. */
suspend fun RateRepository.getRate(key: String) = fetchRate(key)
