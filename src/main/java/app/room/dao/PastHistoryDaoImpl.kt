/*
 * Stores and pages the rider's past rides in past_list_db through Room. Writes go through
 * insertAdapter, which binds every PastListItem field by position into a single INSERT OR REPLACE
 * statement. Reads go through PastListQuery, a limit-offset paging source that rebuilds items from
 * cursor rows. The companion helpers keep both directions in step: bindLocation and readLocation
 * walk LOCATION_COLUMNS in the same order, and bindNullable maps each value to SQLite null,
 * integer, real or text.
 */
package app.room.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.db.TadaTypeConverters
import java.util.concurrent.Callable

/**
 * DAO for past_list_db, laid out as up_coming_list_db plus pickup_start_time, drop_off_time and
 * show_review_label. The pick-up and destination points are flattened into 23 prefixed columns
 * each, in the order of LOCATION_COLUMNS.
 */
class PastHistoryDaoImpl(private val database: RoomDatabase) : PastHistoryDao {

    /**
     * One converter instance serves both directions: the ride status to and from an integer, and
     * the target point list to and from the text column it is read from.
     */
    private val typeConverters = TadaTypeConverters()

    /**
     * Room builds this insert once and reuses it, and a row that clashes with an existing one on a
     * unique key replaces it rather than failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<PastListItem>(database) {
        override fun createQuery(): String {
            // There are 9 fixed columns plus 23 per point, so 55 in all. The placeholders are
            // built from the same list, so their count always matches the columns.
            val columns = listOf("ride_id", "ride_status", "start_time", "pickup_start_time",
                    "drop_off_time", "show_review_label", "personal_label", "target_point_list",
                    "create_time") +
                    LOCATION_COLUMNS.map { "pick_up_$it" } + LOCATION_COLUMNS.map { "destination_$it" }
            return "INSERT OR REPLACE INTO `past_list_db` (" + columns.joinToString(",") { "`$it`" } +
                    ") VALUES (" + columns.joinToString(",") { "?" } + ")"
        }

        // Indices are 1-based and must follow the column list: 1 to 9 are the fixed fields, 10 to
        // 32 the pick-up point and 33 to 55 the destination (10 + 23 = 33).
        override fun bind(statement: SupportSQLiteStatement, entity: PastListItem) {
            statement.bindString(1, entity.rideId)
            bindNullable(statement, 2, typeConverters.rideStatusToInteger(entity.rideStatus))
            bindNullable(statement, 3, entity._startTime)
            bindNullable(statement, 4, entity._pickupStartTime)
            bindNullable(statement, 5, entity._dropOffTime)
            // These two flags are non-null and are written as 1 or 0, and convertRows reads any
            // non-zero value back as true.
            statement.bindLong(6, if (entity.showReviewLabel) 1L else 0L)
            statement.bindLong(7, if (entity.personalLabel) 1L else 0L)
            bindNullable(statement, 8, typeConverters.fromLocationInfoModelList(entity.targetPointList))
            bindNullable(statement, 9, entity._createTime)
            bindLocation(statement, 10, entity.pickUpPoint)
            bindLocation(statement, 10 + LOCATION_COLUMNS.size, entity.destinationPoint)
        }
    }

    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM past_list_db"
    }

    /**
     * The table names let the paging source be invalidated when past_list_db changes, so an insert
     * or delete reloads the list.
     */
    inner class PastListQuery(
        query: RoomSQLiteQuery,
        db: RoomDatabase,
        tables: Array<String>
    ) : LimitOffsetPagingSource<PastListItem>(query, db, *tables) {
        override fun convertRows(cursor: Cursor): List<PastListItem> {
            // Column indices are looked up by name once per page rather than once per row, and a
            // missing column throws here.
            val rideIdCol = getColumnIndexOrThrow(cursor, "ride_id")
            val rideStatusCol = getColumnIndexOrThrow(cursor, "ride_status")
            val startTimeCol = getColumnIndexOrThrow(cursor, "start_time")
            val pickupStartTimeCol = getColumnIndexOrThrow(cursor, "pickup_start_time")
            val dropOffTimeCol = getColumnIndexOrThrow(cursor, "drop_off_time")
            val showReviewLabelCol = getColumnIndexOrThrow(cursor, "show_review_label")
            val personalLabelCol = getColumnIndexOrThrow(cursor, "personal_label")
            val targetPointListCol = getColumnIndexOrThrow(cursor, "target_point_list")
            val createTimeCol = getColumnIndexOrThrow(cursor, "create_time")
            // These lists follow LOCATION_COLUMNS, so readLocation's index i is suffix i: index 2
            // is latitude and index 22 is isInRestrictedAreaLocation.
            val pickUpCols = LOCATION_COLUMNS.map { getColumnIndexOrThrow(cursor, "pick_up_$it") }
            val destinationCols = LOCATION_COLUMNS.map { getColumnIndexOrThrow(cursor, "destination_$it") }
            val result = ArrayList<PastListItem>(cursor.count)
            while (cursor.moveToNext()) {
                // The arguments are positional and follow PastListItem's constructor, whose order
                // differs from the column order: the pick-up point comes before the target point
                // list. A row whose 23 pick-up columns are all NULL makes readLocation return
                // null, and the !! then throws, which fails the whole page.
                result.add(PastListItem(
                        cursor.getString(rideIdCol),
                        typeConverters.toRideStatus(intOrNull(cursor, rideStatusCol)),
                        stringOrNull(cursor, startTimeCol),
                        stringOrNull(cursor, pickupStartTimeCol),
                        stringOrNull(cursor, dropOffTimeCol),
                        cursor.getInt(showReviewLabelCol) != 0,
                        cursor.getInt(personalLabelCol) != 0,
                        readLocation(cursor, pickUpCols)!!,
                        typeConverters.toLocationInfoModelList(stringOrNull(cursor, targetPointListCol)),
                        readLocation(cursor, destinationCols),
                        stringOrNull(cursor, createTimeCol)
                ))
            }
            return result
        }
    }

    /**
     * The transaction makes the whole list one write, so an exception partway through leaves none
     * of it stored. An empty list writes nothing.
     */
    override suspend fun insertAll(items: List<PastListItem>) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    insertAdapter.insert(items)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    override fun getPagingSource(): PagingSource<Int, PastListItem> {
        // The query takes no bind arguments, hence the 0. A NULL or unparseable create_time gives
        // NULL from dateTime, and such rows sort last in descending order.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM past_list_db ORDER By dateTime(create_time) DESC", 0)
        return PastListQuery(statement, database, arrayOf("past_list_db"))
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // The outer finally returns the shared statement even when the delete throws, so
                // the next call can acquire it again.
                val statement = deleteAllStatement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteAllStatement.release(statement)
                }
            }
        })
    }

    companion object {
        /** Column suffixes of a flattened LocationInfoModel, in binding order. */
        private val LOCATION_COLUMNS = listOf("alias", "type", "latitude", "longitude", "name",
                "placeName", "address", "postalCode", "category", "code", "order", "tMilliSecond",
                "heading", "accuracy", "id", "googlePlaceId", "_placeId", "subPlaceId", "placeType",
                "fromAirport", "language", "subName", "isInRestrictedAreaLocation")

        /**
         * Only null, String, Boolean, Int, Long, Float and Double are accepted. Booleans become 1
         * or 0, Int and Long become integers, and Float and Double become reals. Any other type,
         * such as an enum or a list, throws, so bind converts those fields through typeConverters
         * first.
         */
        private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: Any?) {
            when (value) {
                null -> statement.bindNull(index)
                is String -> statement.bindString(index, value)
                is Boolean -> statement.bindLong(index, if (value) 1L else 0L)
                is Int -> statement.bindLong(index, value.toLong())
                is Long -> statement.bindLong(index, value)
                is Float -> statement.bindDouble(index, value.toDouble())
                is Double -> statement.bindDouble(index, value)
                else -> throw IllegalArgumentException("Cannot bind $value")
            }
        }

        // A missing point writes NULL into all of its columns, and reads back as null.
        private fun bindLocation(statement: SupportSQLiteStatement, start: Int, point: LocationInfoModel?) {
            // The values must line up one for one with LOCATION_COLUMNS; the _placeId column takes
            // point.placeId.
            val values: List<Any?> = if (point == null) List(LOCATION_COLUMNS.size) { null } else listOf(
                    point.alias, point.type, point.latitude, point.longitude, point.name,
                    point.placeName, point.address, point.postalCode, point.category, point.code,
                    point.order, point.tMilliSecond, point.heading, point.accuracy, point.id,
                    point.googlePlaceId, point.placeId, point.subPlaceId, point.placeType,
                    point.fromAirport, point.language, point.subName, point.isInRestrictedAreaLocation)
            values.forEachIndexed { i, value -> bindNullable(statement, start + i, value) }
        }

        private fun stringOrNull(cursor: Cursor, col: Int): String? = if (cursor.isNull(col)) null else cursor.getString(col)

        private fun intOrNull(cursor: Cursor, col: Int): Int? = if (cursor.isNull(col)) null else cursor.getInt(col)

        /**
         * This returns null only when all 23 columns are NULL, which is the form bindLocation
         * writes for a missing point. Otherwise the point is rebuilt by index: the 0 or 1 values
         * at 19 and 22 become booleans, and a NULL there stays null.
         */
        private fun readLocation(cursor: Cursor, cols: List<Int>): LocationInfoModel? {
            if (cols.all { cursor.isNull(it) }) return null
            fun s(i: Int) = stringOrNull(cursor, cols[i])
            return LocationInfoModel(
                    s(0), s(1), cursor.getDouble(cols[2]), cursor.getDouble(cols[3]), s(4), s(5), s(6),
                    s(7), s(8), s(9), intOrNull(cursor, cols[10]),
                    if (cursor.isNull(cols[11])) null else cursor.getLong(cols[11]),
                    if (cursor.isNull(cols[12])) null else cursor.getDouble(cols[12]),
                    if (cursor.isNull(cols[13])) null else cursor.getFloat(cols[13]),
                    s(14), s(15), s(16), s(17), intOrNull(cursor, cols[18]),
                    intOrNull(cursor, cols[19])?.let { it != 0 }, s(20), s(21),
                    intOrNull(cursor, cols[22])?.let { it != 0 })
        }
    }
}
