/*
 * Supplies CalviRia domain data by fetching it from TadaApi and handing the response to the two
 * injected mappers.
 */
package app.calviria

import app.domain.CalviRiaSource
import app.mapper2.AssignedCalviRiaMapper
import app.mapper2.CalviRiaMapper
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

class CalviRiaRepository(
    private val api: TadaApi,
    private val assignedCalviRiaDataToDomainMapper: AssignedCalviRiaMapper,
    private val calviRiaDataToDomainMapper: CalviRiaMapper,
) : CalviRiaSource {
    /**
     * Runs the API call first, then passes its result and the plain mapper to the assigned mapper.
     */
    override suspend fun getCalviRia() =
        assignedCalviRiaDataToDomainMapper.toDomain(api.getCalviRia(), calviRiaDataToDomainMapper)
}
