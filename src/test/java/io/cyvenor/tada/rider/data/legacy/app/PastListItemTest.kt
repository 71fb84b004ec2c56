/*
 * Builds a RideModel from API-shaped JSON with Gson and checks PastListItem.rideToPastListItem. It
 * maps id, status, pickup and stops, and it shows the review label only for a finished, unrated
 * ride dropped off within the last three days.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.app.Application
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PastListItemTest {

    /**
     * Start and creation times are derived from the drop-off: 20 and 30 minutes earlier. The stop
     * list ends with a null entry, and a null riderRated is written as JSON null.
     */
    private fun ride(status: Int, droppedOff: DateTime, riderRated: Boolean?): RideModel = Gson().fromJson(
        """{"id":"r-1","shortId":"R1","currency":"SGD","region":"SG","carType":0,"paymentMethod":"cash",
           "rideStatus":$status,"payStatus":0,"riderRated":$riderRated,
           "pickUp":{"latitude":1.30,"longitude":103.80,"name":"Home"},
           "targetPointList":[{"latitude":1.31,"longitude":103.81,"name":"Stop"},null],
           "startTime":"${droppedOff.minusMinutes(20)}","dropOffTime":"$droppedOff","createTime":"${droppedOff.minusMinutes(30)}"}""",
        RideModel::class.java
    )

    @Test
    fun finishedUnratedRideFromTheLastThreeDaysAsksForAReview() {
        // Status 70 is FINISHED, and an hour-old drop-off lies well inside the three days.
        val item = PastListItem.rideToPastListItem(ride(status = 70, droppedOff = DateTime.now().minusHours(1), riderRated = null))
        assertEquals("r-1", item.rideId)
        assertEquals(RideStatus.FINISHED, item.rideStatus)
        assertTrue(item.showReviewLabel)
        // The null entry in targetPointList is left out, so only "Stop" remains.
        assertEquals(listOf("Stop"), item.targetPointList?.map { it.name })
        assertEquals("Home", item.pickUpPoint.name)
    }

    @Test
    fun noReviewLabelWhenRatedOldOrNotFinished() {
        // Each case breaks one condition: here the ride is already rated.
        assertFalse(PastListItem.rideToPastListItem(ride(70, DateTime.now().minusHours(1), riderRated = true)).showReviewLabel)
        // Unrated but dropped off four days ago, past the three-day window.
        assertFalse(PastListItem.rideToPastListItem(ride(70, DateTime.now().minusDays(4), riderRated = false)).showReviewLabel)
        // Recent and unrated, but code 100 is not FINISHED.
        assertFalse(PastListItem.rideToPastListItem(ride(100, DateTime.now().minusHours(1), riderRated = null)).showReviewLabel)
    }
}
