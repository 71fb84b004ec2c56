package app.mapper2

import app.domain.model.AllowanceType
import app.domain.model.Coordinates
import app.domain.model.Country
import app.domain.model.LatLngPair
import app.domain.model.TimeSpanDomainModel
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.response.RestrictedArea
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * A restricted area as the backend answers it (decoded by Gson, as Retrofit's converter does),
 * turned into the domain model the pick-up map works with.
 */
class RestrictedAreaDomainMapperTest {

    /**
     * Only the start time can be varied, so the error test can swap in a hyphenated form; the
     * times are twelve digits, year through minute, read as local time in the given country.
     */
    private fun answer(start: String = "202601011000") = """
        {"id": 7, "name": "Airport", "enabled": true,
         "startTimeStr": "$start", "endTimeStr": "202601012230",
         "weekDays": [1, 2], "drawInMap": true, "restrictType": 1,
         "timeSpans": [{"begin": 600, "until": 1320}],
         "updatedAtEpochSecond": 1700000000,
         "zone": {"name": "T1", "hot_zone": false, "return_allowed_zone": false, "monitored_zone": false,
                  "Region": {"id": 1, "countryCode": "SG"},
                  "Polygon": {"name": "T1", "coord_type": "WGS84",
                              "vertices": [{"lat": 1.0, "lng": 103.0}, {"lat": 1.0, "lng": 104.0},
                                           {"lat": 2.0, "lng": 104.0}, {"lat": 2.0, "lng": 103.0}]}},
         "availableLocation": {"placeId": "p-9", "image": "https://img/t1.png", "description": "Terminal",
                               "name": "Changi T1", "address": "Airport Blvd", "postalCode": "819642",
                               "latitude": 1.36, "longitude": 103.99, "allowanceType": 0, "language": "en",
                               "subLocations": [
                                   {"id": "s-1", "name": "Gate 2", "address": null, "postalCode": null,
                                    "description": null, "image": null, "latitude": 1.361, "longitude": 103.991,
                                    "allowanceType": 2, "language": "en"}]}}
    """.trimIndent()

    /**
     * A plain Gson, with no type adapters, so the fields are decoded only by their names in
     * RestrictedArea.
     */
    private fun decode(json: String) = Gson().fromJson(json, RestrictedArea::class.java)

    @Test
    fun answerBecomesDomainModelInTheRegionsTimeZone() {
        val area = RestrictedAreaDomainMapper().toDomain(decode(answer()), Country.SINGAPORE)

        // 10:00 and 22:30 in Singapore (UTC+8) are 02:00 and 14:30 UTC.
        assertEquals(DateTime(2026, 1, 1, 2, 0, DateTimeZone.UTC).millis, area.startUTCTimeMills)
        assertEquals(DateTime(2026, 1, 1, 14, 30, DateTimeZone.UTC).millis, area.endUTCTimeMills)
        // In this answer, restrictType 1 maps to PICKUP_ONLY, the location's allowanceType 0 to
        // BOTH and the sub-location's 2 to DROPOFF_ONLY.
        assertEquals(AllowanceType.PICKUP_ONLY, area.restrictType)
        // The time spans pass through as their begin and until numbers, unchanged.
        assertEquals(listOf(TimeSpanDomainModel(600, 1320)), area.timeSpans)
        assertEquals(LatLngPair(1.0, 103.0), area.zone.polygon.vertices.first())
        // The four vertices keep the order of the JSON, starting at (1.0, 103.0).
        assertEquals(4, area.zone.polygon.vertices.size)

        val location = area.availableLocation
        assertEquals("Terminal", location.description)
        assertEquals(AllowanceType.BOTH, location.allowanceType)
        val gate = location.subLocations.single()
        // A sub-location without its own image, address or postal code takes the parent's.
        assertEquals("https://img/t1.png", gate.image)
        assertEquals("Airport Blvd", gate.address)
        assertEquals("819642", gate.postalCode)
        assertEquals(AllowanceType.DROPOFF_ONLY, gate.allowanceType)
        // The display name joins the parent's name and the sub-location's name with " - ".
        assertEquals("Changi T1 - Gate 2", gate.displayName())
    }

    @Test
    fun zonePolygonTellsInsideFromOutside() {
        // The polygon is the square from latitude 1 to 2 and longitude 103 to 104: (1.5, 103.5)
        // lies inside, while (2.5, 103.5) is north of it and (1.5, 104.5) east of it.
        val polygon = RestrictedAreaDomainMapper().toDomain(decode(answer()), Country.SINGAPORE).zone.polygon
        assertTrue(polygon.containsPosition(Coordinates(1.5, 103.5)))
        assertFalse(polygon.containsPosition(Coordinates(2.5, 103.5)))
        assertFalse(polygon.containsPosition(Coordinates(1.5, 104.5)))
    }

    @Test
    fun unreadableTimeIsReportedWithTheText() {
        try {
            RestrictedAreaDomainMapper().toDomain(decode(answer(start = "2026-01-01")), Country.SINGAPORE)
            fail("expected IllegalArgumentException")
        } catch (e: IllegalArgumentException) {
            // The message is "Invalid date format: " followed by the raw text as received.
            assertEquals("Invalid date format: 2026-01-01", e.message)
        }
    }
}
