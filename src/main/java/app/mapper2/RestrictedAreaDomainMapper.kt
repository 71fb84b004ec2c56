/*
 * Builds the restricted-area domain model from the API response. The start and end strings are
 * read as local time in the region's zone and stored as UTC epoch millis, while zone, time spans
 * and available location go to their own mappers.
 */
package app.mapper2

import app.domain.model.AllowanceType
import app.domain.model.Country
import app.domain.model.RestrictedAreaDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.RestrictedArea
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class RestrictedAreaDomainMapper {
    companion object {
        /**
         * Joda formatters are immutable and thread-safe, so one shared instance serves every call;
         * withZone returns a new formatter instead of changing this one.
         */
        private val formatter = DateTimeFormat.forPattern("yyyyMMddHHmm")
    }

    // Parses a local time of the given zone and returns it as UTC epoch millis.
    private fun parseTime(timeString: String, timeZoneId: String) = try {
        formatter.withZone(DateTimeZone.forID(timeZoneId))
            .parseDateTime(timeString)
            .withZone(DateTimeZone.UTC)
            .millis
    } catch (e: IllegalArgumentException) {
        // DateTimeZone.forID throws the same exception type for an unknown zone ID, so that case
        // also lands here and is reported under the time string.
        throw IllegalArgumentException("Invalid date format: $timeString", e)
    }

    fun toDomain(input: RestrictedArea, region: Country) = RestrictedAreaDomainModel(
        input.id,
        ZoneMapper().toDomain(input.zone),
        parseTime(input.startTimeStr, region.timeZoneId),
        parseTime(input.endTimeStr, region.timeZoneId),
        input.drawInMap,
        AllowanceType.fromCode(input.restrictType),
        input.timeSpans.map { TimeSpanMapper().toDomain(it) },
        RestrictedAreaMapper().toDomain(input)
    )
}
