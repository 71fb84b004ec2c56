/*
 * Wraps the response's assigned card in the domain model and converts it with the CalviRiaMapper
 * the caller passes in; a null card stays null.
 */
package app.mapper2

import io.cyvenor.tada.rider.data.legacy.app.response.AssignedCalviRiaDto
import payment3.AssignedCalviRiaDomainModel as AssignedCalviRia

class AssignedCalviRiaMapper {
    fun toDomain(
        input: AssignedCalviRiaDto,
        calviRiaDataToDomainMapper: CalviRiaMapper
    ) = AssignedCalviRia(
        assignedCard = input.assignedCard?.let { calviRiaDataToDomainMapper.map(it) }
    )
}
