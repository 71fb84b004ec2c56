/*
 * Resolves a rate by key from the remote source and passes the result through resoluteOnMapper.
 */
package app.rate.data

import app.resolver.ResultResolver
import mapper.resoluteOnMapper
import remote.RateRepository
import remote.getRate

class RateRepositoryImpl(private val rateRemoteDataSource: RateRepository) : ResultResolver {
    override suspend fun resolve(key: String) = resoluteOnMapper(rateRemoteDataSource.getRate(key))

}
