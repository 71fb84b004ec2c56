/*
 * Opens the app's Room database on a SQLite file under Robolectric and checks each DAO: remote
 * keys per mediator, the paged upcoming and past ride lists, COD end events and failed messages.
 * open builds the database before each test, and close both closes it and deletes the file, so
 * every test starts with empty tables. The remote-keys test calls close and open itself partway
 * through, to read its rows back from the reopened file. firstPage reads a paged list by loading
 * one refresh page from its PagingSource.
 */
package io.cyvenor.tada.rider.db

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FailedMessage
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RemoteKeys
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Room database as the app builds it (Room.databaseBuilder finds TadaDatabase_Impl), on a real
 * SQLite file under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TadaDatabaseTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: TadaDatabase

    /**
     * pickUp fills every optional field, so a round trip checks that those fields are stored too.
     * dropOff leaves them at their defaults.
     */
    private val pickUp = LocationInfoModel(name = "Airport", latitude = 1.35, longitude = 103.98,
            placeId = "p-1", order = 0, fromAirport = true, accuracy = 4.5f)
    private val dropOff = LocationInfoModel(name = "Hotel", latitude = 1.29, longitude = 103.85)

    @Before
    fun open() {
        // fallbackToDestructiveMigration makes a schema version mismatch drop and recreate the
        // tables instead of failing. All tests share this one file name.
        db = Room.databaseBuilder(context, TadaDatabase::class.java, "tada-test.db")
                .fallbackToDestructiveMigration().build()
    }

    @After
    fun close() {
        db.close()
        // Deleting the file after closing it keeps one test's rows out of the next test, since the
        // next open reuses the same name.
        context.deleteDatabase("tada-test.db")
    }

    private fun <T : Any> firstPage(source: PagingSource<Int, T>): List<T> = runBlocking {
        // A Refresh with a null key and a load size of 20 asks for the first page. Each test
        // inserts at most two rows, so one page holds them all. The cast expects a Page, so an
        // Error result fails the test.
        val result = source.load(PagingSource.LoadParams.Refresh(null, 20, false))
        (result as PagingSource.LoadResult.Page).data
    }

    @Test
    fun remoteKeysAreReplacedPerMediatorAndSurviveReopening() = runBlocking {
        db.remoteKeysDao().insert(RemoteKeys("past_history", 1))
        // A second insert under the same mediator id, with page 2, replaces the first. The read
        // after reopening must give 2, not 1 and not an insert failure.
        db.remoteKeysDao().insert(RemoteKeys("past_history", 2))
        db.remoteKeysDao().insert(RemoteKeys("upcoming_history", 7))

        // Reopening the file checks the stored identity hash against the database class.
        db.close()
        open()

        assertEquals(2, db.remoteKeysDao().findByMediatorId("past_history")?.page)
        // The delete removes only the matching mediator id. upcoming_history still reads page 7
        // afterwards.
        db.remoteKeysDao().deleteByMediatorId("past_history")
        assertNull(db.remoteKeysDao().findByMediatorId("past_history"))
        assertEquals(7, db.remoteKeysDao().findByMediatorId("upcoming_history")?.page)
    }

    @Test
    fun upcomingRidesRoundTripWithFlattenedPoints() {
        val withDestination = UpComingListItem("r1", RideStatus.FINISHED, "2026-01-02T10:00:00Z", true,
                pickUp, listOf(dropOff), dropOff, "2026-01-01T09:00:00Z")
        // The second item leaves the status, the time, the destination list and the last point as
        // null, so nullable columns must come back as null.
        val withoutDestination = UpComingListItem("r2", null, null, false, pickUp, null, null,
                "2026-01-03T09:00:00Z")
        // r1 is inserted first but r2 has the later create time, so r2 must head the page.
        runBlocking { db.rideDispatchPhaseDao().insertAll(listOf(withDestination, withoutDestination)) }

        // Newest create_time first.
        assertEquals(listOf(withoutDestination, withDestination),
                firstPage(db.rideDispatchPhaseDao().getPagingSource()))

        // After deleteAll a fresh PagingSource returns an empty first page, not an error.
        runBlocking { db.rideDispatchPhaseDao().deleteAll() }
        assertEquals(emptyList<UpComingListItem>(), firstPage(db.rideDispatchPhaseDao().getPagingSource()))
    }

    @Test
    fun pastRidesRoundTripAndClear() {
        val finished = PastListItem("r1", RideStatus.FINISHED, "2026-01-02T10:00:00Z",
                "2026-01-02T10:05:00Z", "2026-01-02T10:40:00Z", true, false, pickUp,
                listOf(pickUp, dropOff), dropOff, "2026-01-02T09:00:00Z")
        val noDestination = PastListItem("r2", null, null, null, null, false, true, dropOff, null,
                null, "2025-12-31T09:00:00Z")
        // The older row is inserted first, yet the page lists finished first. This matches
        // newest-first ordering, not insertion order.
        runBlocking { db.pastHistoryDao().insertAll(listOf(noDestination, finished)) }

        assertEquals(listOf(finished, noDestination), firstPage(db.pastHistoryDao().getPagingSource()))

        runBlocking { db.pastHistoryDao().deleteAll() }
        assertEquals(emptyList<PastListItem>(), firstPage(db.pastHistoryDao().getPagingSource()))
    }

    @Test
    fun codStatusAndFailedMessagesKeepTheirKeys() = runBlocking {
        // The event is written through codEventDao and read through codEndEventDao, so both DAOs
        // must reach the same row. A ride with no event reads null.
        db.codEventDao().insert(CodEndEvent("r1", CodStatus.DRIVER_REJECTED))
        assertEquals(CodStatus.DRIVER_REJECTED, db.codEndEventDao().findByRideId("r1")?.codStatus)
        assertNull(db.codEventDao().findByRideId("r2"))

        val first = FailedMessageListItem("r1", 100L, FailedMessage(0, 99L, "hello"))
        val second = FailedMessageListItem("r1", 200L, FailedMessage(1, 199L, "photo"))
        // Both messages belong to ride r1 and differ only in createdAt. deleteByKey("r1", 100L)
        // must remove just the first, so the pair of ride id and createdAt identifies a row.
        db.failedMessageDao().insertAll(arrayOf(first, second))
        db.failedMessageDao().deleteByKey("r1", 100L)

        val left = db.failedMessageDao().findByRideId("r1")
        assertEquals(listOf(200L), left.map { it.createdAt })
        // The nested FailedMessage comes back equal field by field, including its own numbers and
        // text.
        assertEquals(FailedMessage(1, 199L, "photo"), left.single().failedMessage)
    }
}
