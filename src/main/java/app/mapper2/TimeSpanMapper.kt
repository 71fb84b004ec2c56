/*
 * Maps a time span's begin and until values to the domain's start and end times unchanged.
 */
package app.mapper2

import app.domain.model.TimeSpanDomainModel
import io.cyvenor.tada.rider.data.legacy.app.TimeSpan

class TimeSpanMapper {
    fun toDomain(input: TimeSpan) = TimeSpanDomainModel(
        startTime = input.begin,
        endTime = input.until
    )
}
