/*
 * Works from one parent LocationInfo that has both a placeId and a googlePlaceId, and varies it
 * with copy. The place is followed through SubPlace.toLocationInfo and through both mappers.
 * LocationInfoModelMapper turns it into the stored LocationInfoModel, and LocationInfoMapper turns
 * a stored model, or a SpotModel, back into domain objects.
 */
package app.domain.model

import app.mapper2.LocationInfoMapper
import app.mapper2.LocationInfoModelMapper
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules a picked place's location rests on: which place id wins, and what a sub place takes from its parent. */
class PlaceLocationRulesTest {

    /**
     * Both ids are set so the tests can remove them one at a time and see which one
     * resolvedPlaceId falls back to.
     */
    private val parent = LocationInfo(
        latitude = 11.55,
        longitude = 104.92,
        name = "Central Market",
        address = "Street 130, Phnom Penh",
        googlePlaceId = "g-1",
        placeType = 2,
        placeId = "tada-7",
        language = "en",
    )

    @Test
    fun explicitPlaceIdWinsOverTheGooglePlaceId() {
        assertEquals("tada-7", parent.resolvedPlaceId)
        assertEquals("g-1", parent.copy(placeId = null).resolvedPlaceId)
        // With neither id, resolvedPlaceId is null.
        assertNull(parent.copy(placeId = null, googlePlaceId = null).resolvedPlaceId)
    }

    @Test
    fun subPlaceTakesTypeAndIdFromItsParentAndItsAddressOnlyWhenItHasNone() {
        // The gate has no address and its own coordinates, names and language.
        val gate = SubPlace("sub-3", "North gate", "Central Market North gate", null, LocationPoint2(11.56, 104.93), null, "km")

        val location = gate.toLocationInfo(parent)

        // The gate's own latitude, 11.56, is kept over the parent's 11.55.
        assertEquals(11.56, location.latitude, 0.0)
        assertEquals("Central Market North gate", location.name)
        assertEquals("North gate", location.subName)
        // With no address of its own, the gate takes the parent's.
        assertEquals("Street 130, Phnom Penh", location.address)
        // placeType and the resolved place id come from the parent, while subPlaceId is the gate's
        // own id.
        assertEquals(2, location.placeType)
        assertEquals("tada-7", location.resolvedPlaceId)
        assertEquals("sub-3", location.subPlaceId)
        assertEquals("km", location.language)
        // A sub place with its own address keeps it instead of the parent's.
        assertEquals("Gate road", gate.copy(address = "Gate road").toLocationInfo(parent).address)
    }

    @Test
    fun storedLocationKeepsTheResolvedPlaceId() {
        // Without placeId the parent resolves to g-1, and the stored model holds that in placeId
        // as well as in googlePlaceId.
        val stored = LocationInfoModelMapper().map(parent.copy(placeId = null))

        assertEquals("g-1", stored.placeId)
        assertEquals("g-1", stored.googlePlaceId)
        assertEquals("Central Market", stored.name)
    }

    @Test
    fun savedSpotBecomesADomainSpotWithItsTypeAndResolvedPlace() {
        val stored = LocationInfoModel(latitude = 1.28, longitude = 103.85, name = "Office tower", address = "1 Raffles Place",
            googlePlaceId = "g-9", subPlaceId = "lobby", language = "en")

        // SpotType.OFFICE becomes SpotType2.OFFICE, and the stored model, which has no placeId,
        // resolves to its googlePlaceId g-9.
        val spot = LocationInfoMapper().mapSpot(SpotModel("Work", SpotType.OFFICE, stored))

        assertEquals("Work", spot.alias)
        assertEquals(SpotType2.OFFICE, spot.type)
        assertEquals("g-9", spot.locationInfo.resolvedPlaceId)
        assertEquals("lobby", spot.locationInfo.subPlaceId)
        // When the stored model has a placeId, that id wins over googlePlaceId after mapping back.
        assertEquals("tada-3", LocationInfoMapper().map(stored.copy(placeId = "tada-3")).resolvedPlaceId)
    }
}
