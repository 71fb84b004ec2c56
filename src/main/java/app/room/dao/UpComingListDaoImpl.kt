/*
 * Keeps a list of upcoming rides in one SQLite table through Room: it writes them in batches,
 * pages through them newest first, and can wipe them all. Each item is flattened into 52
 * positional columns. Its pick-up location and optional destination location are spread over 23
 * prefixed columns each. The insert adapter and the paging source's row converter must agree on
 * these column names and types, so a change to one needs the same change in the other. A single
 * converter instance serves both directions, so ride status and the target point list are encoded
 * and decoded the same way. Writes suspend and run inside an explicit transaction, so a batch
 * insert or a full delete commits either entirely or not at all.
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
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import io.cyvenor.tada.rider.db.TadaTypeConverters
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Implements RideDispatchPhaseDao against the table up_coming_list_db. The constructor takes the
 * Room database and builds every statement and adapter from it, so all work runs on that one
 * database's connection pool and invalidation tracker.
 */
class UpComingListDaoImpl(__db: RoomDatabase) : RideDispatchPhaseDao {

    /**
     * Holds the statement and adapter classes, which the instance fields below build once per DAO
     * so Room can reuse their compiled statements.
     */
    companion object {

        /**
         * Returns Kotlin's shared immutable empty list typed for items, with no database access.
         */
        fun emptyList(): List<UpComingListItem> {
            return kotlin.collections.emptyList()
        }

        /**
         * The query has one positional parameter, so a caller must bind the ride id at index 1
         * after acquire() and before executing, and must release the statement afterwards so other
         * callers can reuse it.
         */
        class DeleteUpComingByRideIdStatement(
            __db: RoomDatabase
        ) : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM up_coming_list_db WHERE ride_id = ?"
        }

        /**
         * Has no parameters and removes every row, so it can be executed right after acquire();
         * deleteAll wraps it in a transaction.
         */
        class DeleteAllUpComingStatement(
            __db: RoomDatabase
        ) : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM up_coming_list_db"
        }

        /**
         * Turns one UpComingListItem into one row. The converter instance is passed in rather than
         * created here so that encoding matches the decoding in the paging source.
         */
        class UpComingListInsertAdapter(
            __db: RoomDatabase,
            private val typeConverters: TadaTypeConverters,
        ) : EntityInsertionAdapter<UpComingListItem>(__db) {
            /**
             * INSERT OR REPLACE means a new row that conflicts with a unique or primary key on the
             * table replaces the old row instead of failing the batch. The 52 names here map one
             * to one, in order, onto bind indices 1 to 52 in bindEntity: 6 ride columns, then 23
             * pick_up_ columns (7 to 29), then 23 destination_ columns (30 to 52). Reordering this
             * list without reordering the binds would silently store values in the wrong columns.
             */
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `up_coming_list_db` (`ride_id`,`ride_status`,`start_time`,`personal_label`,`target_point_list`,`create_time`,`pick_up_alias`,`pick_up_type`,`pick_up_latitude`,`pick_up_longitude`,`pick_up_name`,`pick_up_placeName`,`pick_up_address`,`pick_up_postalCode`,`pick_up_category`,`pick_up_code`,`pick_up_order`,`pick_up_tMilliSecond`,`pick_up_heading`,`pick_up_accuracy`,`pick_up_id`,`pick_up_googlePlaceId`,`pick_up__placeId`,`pick_up_subPlaceId`,`pick_up_placeType`,`pick_up_fromAirport`,`pick_up_language`,`pick_up_subName`,`pick_up_isInRestrictedAreaLocation`,`destination_alias`,`destination_type`,`destination_latitude`,`destination_longitude`,`destination_name`,`destination_placeName`,`destination_address`,`destination_postalCode`,`destination_category`,`destination_code`,`destination_order`,`destination_tMilliSecond`,`destination_heading`,`destination_accuracy`,`destination_id`,`destination_googlePlaceId`,`destination__placeId`,`destination_subPlaceId`,`destination_placeType`,`destination_fromAirport`,`destination_language`,`destination_subName`,`destination_isInRestrictedAreaLocation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            /**
             * Room calls this once per item while the shared insert statement is acquired, and
             * executes the insert after it returns.
             */
            override fun bind(statement: SupportSQLiteStatement, value: UpComingListItem) {
                bindEntity(statement = statement, entity = value)
            }

            /**
             * Every index from 1 to 52 is bound on each call, with either a value or NULL. This
             * matters because the compiled statement is reused between items, so a skipped index
             * could carry over a value from the previous item. Nullable fields map to NULL, and
             * booleans are stored as 1 or 0.
             */
            protected fun bindEntity(
                statement: SupportSQLiteStatement,
                entity: UpComingListItem
            ) {
                // The ride id is bound without a null branch because the field is non-nullable, so
                // column 1 always gets a string.
                statement.bindString(1, entity.rideId)
                // Ride status is stored as the integer the shared converter produces. When the
                // converter returns null the column becomes NULL, and on read toRideStatus
                // receives that null back.
                val rideStatusValue: Int? = typeConverters.rideStatusToInteger(entity.rideStatus)
                if (rideStatusValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, rideStatusValue.toLong())
                }
                // Start time is kept as the raw string the item holds. No parsing or formatting
                // happens here, so whatever text format the item uses is the format stored.
                val startTime: String? = entity._startTime
                if (startTime == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, startTime)
                }
                // The non-nullable flag is stored as 1 for true and 0 for false. The reader treats
                // any non-zero integer as true.
                statement.bindLong(4, if (entity.personalLabel) 1L else 0L)
                // The whole list of target points is folded into one string column by the
                // converter, and toLocationInfoModelList on read turns it back into a list. Both
                // directions must stay in sync with each other.
                val targetPointListValue: String? = typeConverters.fromLocationInfoModelList(entity.targetPointList)
                if (targetPointListValue == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, targetPointListValue)
                }
                // Create time is stored as text. getPagingSource sorts on dateTime(create_time),
                // so this string's format decides whether rows sort correctly.
                val createTime: String? = entity._createTime
                if (createTime == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, createTime)
                }
                // The pick-up point is non-nullable, so its 23 columns (indices 7 to 29) are
                // written field by field with no all-NULL branch, unlike the destination below.
                val pickUpPoint = entity.pickUpPoint
                val pickUpAlias: String? = pickUpPoint.alias
                if (pickUpAlias == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, pickUpAlias)
                }
                val pickUpType: String? = pickUpPoint.type
                if (pickUpType == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, pickUpType)
                }
                // Latitude and longitude are plain doubles, so they are always bound. A stored
                // pick-up row therefore always has non-NULL values in columns 9 and 10.
                statement.bindDouble(9, pickUpPoint.latitude)
                statement.bindDouble(10, pickUpPoint.longitude)
                val pickUpName: String? = pickUpPoint.name
                if (pickUpName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, pickUpName)
                }
                val pickUpPlaceName: String? = pickUpPoint.placeName
                if (pickUpPlaceName == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, pickUpPlaceName)
                }
                val pickUpAddress: String? = pickUpPoint.address
                if (pickUpAddress == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, pickUpAddress)
                }
                val pickUpPostalCode: String? = pickUpPoint.postalCode
                if (pickUpPostalCode == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, pickUpPostalCode)
                }
                val pickUpCategory: String? = pickUpPoint.category
                if (pickUpCategory == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, pickUpCategory)
                }
                val pickUpCode: String? = pickUpPoint.code
                if (pickUpCode == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, pickUpCode)
                }
                val pickUpOrder: Int? = pickUpPoint.order
                if (pickUpOrder == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, pickUpOrder.toLong())
                }
                val pickUpTMilliSecond: Long? = pickUpPoint.tMilliSecond
                if (pickUpTMilliSecond == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, pickUpTMilliSecond)
                }
                val pickUpHeading: Double? = pickUpPoint.heading
                if (pickUpHeading == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindDouble(19, pickUpHeading)
                }
                // Accuracy is a Float widened to double for binding. For example, 0.1f is stored
                // as 0.10000000149011612, and getFloat on read narrows it back to exactly 0.1f, so
                // the value survives a round trip.
                val pickUpAccuracy: Float? = pickUpPoint.accuracy
                if (pickUpAccuracy == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindDouble(20, pickUpAccuracy.toDouble())
                }
                val pickUpId: String? = pickUpPoint.id
                if (pickUpId == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, pickUpId)
                }
                val pickUpGooglePlaceId: String? = pickUpPoint.googlePlaceId
                if (pickUpGooglePlaceId == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, pickUpGooglePlaceId)
                }
                val pickUpPlaceId: String? = pickUpPoint.placeId
                if (pickUpPlaceId == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, pickUpPlaceId)
                }
                val pickUpSubPlaceId: String? = pickUpPoint.subPlaceId
                if (pickUpSubPlaceId == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, pickUpSubPlaceId)
                }
                val pickUpPlaceType: Int? = pickUpPoint.placeType
                if (pickUpPlaceType == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindLong(25, pickUpPlaceType.toLong())
                }
                // A nullable Boolean becomes three states: true to 1, false to 0, null to NULL.
                // The reader maps 1 to true, 0 to false and NULL to null, which keeps "unknown"
                // separate from "false".
                val pickUpFromAirport: Int? = pickUpPoint.fromAirport?.let { if (it) 1 else 0 }
                if (pickUpFromAirport == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, pickUpFromAirport.toLong())
                }
                val pickUpLanguage: String? = pickUpPoint.language
                if (pickUpLanguage == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, pickUpLanguage)
                }
                val pickUpSubName: String? = pickUpPoint.subName
                if (pickUpSubName == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, pickUpSubName)
                }
                // Same three-state encoding as fromAirport, for column 29.
                val pickUpRestrictedArea: Int? = pickUpPoint.isInRestrictedAreaLocation?.let { if (it) 1 else 0 }
                if (pickUpRestrictedArea == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindLong(29, pickUpRestrictedArea.toLong())
                }
                // An item with no destination gets NULL in all 23 destination columns (30 to 52).
                // The reader uses exactly that all-NULL pattern to restore a null destination.
                val destinationPoint = entity.destinationPoint
                if (destinationPoint != null) {
                    val destinationAlias: String? = destinationPoint.alias
                    if (destinationAlias == null) {
                        statement.bindNull(30)
                    } else {
                        statement.bindString(30, destinationAlias)
                    }
                    val destinationType: String? = destinationPoint.type
                    if (destinationType == null) {
                        statement.bindNull(31)
                    } else {
                        statement.bindString(31, destinationType)
                    }
                    // Because a present destination always binds its non-nullable latitude and
                    // longitude here, its row never has all destination columns NULL. The reader
                    // therefore never confuses a present destination with an absent one.
                    statement.bindDouble(32, destinationPoint.latitude)
                    statement.bindDouble(33, destinationPoint.longitude)
                    val destinationName: String? = destinationPoint.name
                    if (destinationName == null) {
                        statement.bindNull(34)
                    } else {
                        statement.bindString(34, destinationName)
                    }
                    val destinationPlaceName: String? = destinationPoint.placeName
                    if (destinationPlaceName == null) {
                        statement.bindNull(35)
                    } else {
                        statement.bindString(35, destinationPlaceName)
                    }
                    val destinationAddress: String? = destinationPoint.address
                    if (destinationAddress == null) {
                        statement.bindNull(36)
                    } else {
                        statement.bindString(36, destinationAddress)
                    }
                    val destinationPostalCode: String? = destinationPoint.postalCode
                    if (destinationPostalCode == null) {
                        statement.bindNull(37)
                    } else {
                        statement.bindString(37, destinationPostalCode)
                    }
                    val destinationCategory: String? = destinationPoint.category
                    if (destinationCategory == null) {
                        statement.bindNull(38)
                    } else {
                        statement.bindString(38, destinationCategory)
                    }
                    val destinationCode: String? = destinationPoint.code
                    if (destinationCode == null) {
                        statement.bindNull(39)
                    } else {
                        statement.bindString(39, destinationCode)
                    }
                    val destinationOrder: Int? = destinationPoint.order
                    if (destinationOrder == null) {
                        statement.bindNull(40)
                    } else {
                        statement.bindLong(40, destinationOrder.toLong())
                    }
                    val destinationTMilliSecond: Long? = destinationPoint.tMilliSecond
                    if (destinationTMilliSecond == null) {
                        statement.bindNull(41)
                    } else {
                        statement.bindLong(41, destinationTMilliSecond)
                    }
                    val destinationHeading: Double? = destinationPoint.heading
                    if (destinationHeading == null) {
                        statement.bindNull(42)
                    } else {
                        statement.bindDouble(42, destinationHeading)
                    }
                    val destinationAccuracy: Float? = destinationPoint.accuracy
                    if (destinationAccuracy == null) {
                        statement.bindNull(43)
                    } else {
                        statement.bindDouble(43, destinationAccuracy.toDouble())
                    }
                    val destinationId: String? = destinationPoint.id
                    if (destinationId == null) {
                        statement.bindNull(44)
                    } else {
                        statement.bindString(44, destinationId)
                    }
                    val destinationGooglePlaceId: String? = destinationPoint.googlePlaceId
                    if (destinationGooglePlaceId == null) {
                        statement.bindNull(45)
                    } else {
                        statement.bindString(45, destinationGooglePlaceId)
                    }
                    val destinationPlaceId: String? = destinationPoint.placeId
                    if (destinationPlaceId == null) {
                        statement.bindNull(46)
                    } else {
                        statement.bindString(46, destinationPlaceId)
                    }
                    val destinationSubPlaceId: String? = destinationPoint.subPlaceId
                    if (destinationSubPlaceId == null) {
                        statement.bindNull(47)
                    } else {
                        statement.bindString(47, destinationSubPlaceId)
                    }
                    val destinationPlaceType: Int? = destinationPoint.placeType
                    if (destinationPlaceType == null) {
                        statement.bindNull(48)
                    } else {
                        statement.bindLong(48, destinationPlaceType.toLong())
                    }
                    // Same three-state Boolean encoding as the pick-up side, for column 49.
                    val destinationFromAirport: Int? = destinationPoint.fromAirport?.let { if (it) 1 else 0 }
                    if (destinationFromAirport == null) {
                        statement.bindNull(49)
                    } else {
                        statement.bindLong(49, destinationFromAirport.toLong())
                    }
                    val destinationLanguage: String? = destinationPoint.language
                    if (destinationLanguage == null) {
                        statement.bindNull(50)
                    } else {
                        statement.bindString(50, destinationLanguage)
                    }
                    val destinationSubName: String? = destinationPoint.subName
                    if (destinationSubName == null) {
                        statement.bindNull(51)
                    } else {
                        statement.bindString(51, destinationSubName)
                    }
                    val destinationRestrictedArea: Int? = destinationPoint.isInRestrictedAreaLocation?.let { if (it) 1 else 0 }
                    if (destinationRestrictedArea == null) {
                        statement.bindNull(52)
                    } else {
                        statement.bindLong(52, destinationRestrictedArea.toLong())
                    }
                } else {
                    // These 23 NULL binds must cover every destination index, 30 through 52. If
                    // one is left out, the reused statement keeps the previous item's value at
                    // that index, and the reader would then build a phantom destination from it.
                    statement.bindNull(30)
                    statement.bindNull(31)
                    statement.bindNull(32)
                    statement.bindNull(33)
                    statement.bindNull(34)
                    statement.bindNull(35)
                    statement.bindNull(36)
                    statement.bindNull(37)
                    statement.bindNull(38)
                    statement.bindNull(39)
                    statement.bindNull(40)
                    statement.bindNull(41)
                    statement.bindNull(42)
                    statement.bindNull(43)
                    statement.bindNull(44)
                    statement.bindNull(45)
                    statement.bindNull(46)
                    statement.bindNull(47)
                    statement.bindNull(48)
                    statement.bindNull(49)
                    statement.bindNull(50)
                    statement.bindNull(51)
                    statement.bindNull(52)
                }
            }
        }
    }

    /**
     * One converter instance is shared by the insert adapter and the paging source's row
     * converter, so both encode and decode with the same object.
     */
    private val typeConverters = TadaTypeConverters()
    /**
     * Kept for opening transactions and for building paging sources. The constructor parameter
     * itself is only visible during construction.
     */
    private val database: RoomDatabase = __db
    /**
     * Built once and reused for every insertAll call, so its compiled INSERT statement is shared
     * instead of being prepared again each time.
     */
    private val insertAdapter = UpComingListInsertAdapter(__db, typeConverters)
    /**
     * Shared statement used by deleteAll, which acquires it and releases it around each use.
     */
    private val deleteAllAdapter = DeleteAllUpComingStatement(__db)
    /**
     * Shared statement for deleting one ride by id. A caller must bind the ride id before running
     * it.
     */
    private val deleteByRideIdAdapter = DeleteUpComingByRideIdStatement(__db)

    /**
     * An inner class so that convertRows can reach the outer typeConverters instance.
     * LimitOffsetPagingSource adds LIMIT and OFFSET to the given query for each page, and
     * invalidates itself when the listed tables change. Passing "up_coming_list_db" here is what
     * makes an insert or delete refresh the list.
     */
    inner class UpComingListQuery(
        query: RoomSQLiteQuery,
        db: RoomDatabase,
        tables: Array<String>
    ) : LimitOffsetPagingSource<UpComingListItem>(query, db, *tables) {
        // Builds one item per row of a page. Column positions are found by name rather than
        // assumed, so the order of columns in SELECT * does not matter. A name missing from the
        // result set makes getColumnIndexOrThrow throw IllegalArgumentException before any row is
        // read.
        override fun convertRows(cursor: Cursor): List<UpComingListItem> {
            // All 52 lookups happen once per page, before the loop, so each row only reads by
            // index.
            val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(cursor, "ride_id")
            val _cursorIndexOfRideStatus: Int = getColumnIndexOrThrow(cursor, "ride_status")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(cursor, "start_time")
            val _cursorIndexOfPersonalLabel: Int = getColumnIndexOrThrow(cursor, "personal_label")
            val _cursorIndexOfTargetPointList: Int =
                getColumnIndexOrThrow(cursor, "target_point_list")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(cursor, "create_time")
            val __pickUpAliasCol: Int = getColumnIndexOrThrow(cursor, "pick_up_alias")
            val __pickUpTypeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_type")
            val __pickUpLatitudeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_latitude")
            val __pickUpLongitudeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_longitude")
            val __pickUpNameCol: Int = getColumnIndexOrThrow(cursor, "pick_up_name")
            val __pickUpPlaceNameCol: Int = getColumnIndexOrThrow(cursor, "pick_up_placeName")
            val __pickUpAddressCol: Int = getColumnIndexOrThrow(cursor, "pick_up_address")
            val __pickUpPostalCodeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_postalCode")
            val __pickUpCategoryCol: Int = getColumnIndexOrThrow(cursor, "pick_up_category")
            val __pickUpCodeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_code")
            val __pickUpOrderCol: Int = getColumnIndexOrThrow(cursor, "pick_up_order")
            val __pickUpTMilliSecondCol: Int =
                getColumnIndexOrThrow(cursor, "pick_up_tMilliSecond")
            val __pickUpHeadingCol: Int = getColumnIndexOrThrow(cursor, "pick_up_heading")
            val __pickUpAccuracyCol: Int = getColumnIndexOrThrow(cursor, "pick_up_accuracy")
            val __pickUpIdCol: Int = getColumnIndexOrThrow(cursor, "pick_up_id")
            val __pickUpGooglePlaceIdCol: Int =
                getColumnIndexOrThrow(cursor, "pick_up_googlePlaceId")
            val __pickUpPlaceIdCol: Int = getColumnIndexOrThrow(cursor, "pick_up__placeId")
            val __pickUpSubPlaceIdCol: Int = getColumnIndexOrThrow(cursor, "pick_up_subPlaceId")
            val __pickUpPlaceTypeCol: Int = getColumnIndexOrThrow(cursor, "pick_up_placeType")
            val __pickUpFromAirportCol: Int = getColumnIndexOrThrow(cursor, "pick_up_fromAirport")
            val __pickUpLanguageCol: Int = getColumnIndexOrThrow(cursor, "pick_up_language")
            val __pickUpSubNameCol: Int = getColumnIndexOrThrow(cursor, "pick_up_subName")
            val __pickUpIsInRestrictedAreaLocationCol: Int =
                getColumnIndexOrThrow(cursor, "pick_up_isInRestrictedAreaLocation")
            val __destinationAliasCol: Int = getColumnIndexOrThrow(cursor, "destination_alias")
            val __destinationTypeCol: Int = getColumnIndexOrThrow(cursor, "destination_type")
            val __destinationLatitudeCol: Int =
                getColumnIndexOrThrow(cursor, "destination_latitude")
            val __destinationLongitudeCol: Int =
                getColumnIndexOrThrow(cursor, "destination_longitude")
            val __destinationNameCol: Int = getColumnIndexOrThrow(cursor, "destination_name")
            val __destinationPlaceNameCol: Int =
                getColumnIndexOrThrow(cursor, "destination_placeName")
            val __destinationAddressCol: Int = getColumnIndexOrThrow(cursor, "destination_address")
            val __destinationPostalCodeCol: Int =
                getColumnIndexOrThrow(cursor, "destination_postalCode")
            val __destinationCategoryCol: Int =
                getColumnIndexOrThrow(cursor, "destination_category")
            val __destinationCodeCol: Int = getColumnIndexOrThrow(cursor, "destination_code")
            val __destinationOrderCol: Int = getColumnIndexOrThrow(cursor, "destination_order")
            val __destinationTMilliSecondCol: Int =
                getColumnIndexOrThrow(cursor, "destination_tMilliSecond")
            val __destinationHeadingCol: Int =
                getColumnIndexOrThrow(cursor, "destination_heading")
            val __destinationAccuracyCol: Int =
                getColumnIndexOrThrow(cursor, "destination_accuracy")
            val __destinationIdCol: Int = getColumnIndexOrThrow(cursor, "destination_id")
            val __destinationGooglePlaceIdCol: Int =
                getColumnIndexOrThrow(cursor, "destination_googlePlaceId")
            val __destinationPlaceIdCol: Int =
                getColumnIndexOrThrow(cursor, "destination__placeId")
            val __destinationSubPlaceIdCol: Int =
                getColumnIndexOrThrow(cursor, "destination_subPlaceId")
            val __destinationPlaceTypeCol: Int =
                getColumnIndexOrThrow(cursor, "destination_placeType")
            val __destinationFromAirportCol: Int =
                getColumnIndexOrThrow(cursor, "destination_fromAirport")
            val __destinationLanguageCol: Int =
                getColumnIndexOrThrow(cursor, "destination_language")
            val __destinationSubNameCol: Int =
                getColumnIndexOrThrow(cursor, "destination_subName")
            val __destinationIsInRestrictedAreaLocationCol: Int =
                getColumnIndexOrThrow(cursor, "destination_isInRestrictedAreaLocation")
            // Pre-sized to the row count of this page, which LimitOffsetPagingSource already
            // bounds by its LIMIT, so the list does not grow while filling.
            val _result: MutableList<UpComingListItem> = ArrayList<UpComingListItem>(cursor.count)
            // moveToNext starts from the position before the first row, so every row of the page
            // is visited exactly once. The loop ends when moveToNext returns false.
            while (cursor.moveToNext()) {
                val rideId: String
                // The ride id is read straight into a non-nullable String, with none of the isNull
                // checks the other text columns get.
                rideId = cursor.getString(_cursorIndexOfRideId)
                val _tmpRideStatus: RideStatus?
                val rideStatusValue: Int?
                if (cursor.isNull(_cursorIndexOfRideStatus)) {
                    rideStatusValue = null
                } else {
                    rideStatusValue = cursor.getInt(_cursorIndexOfRideStatus)
                }
                // The raw integer, or null for a NULL column, goes back through the same converter
                // used when writing, so the status that comes out matches the one that went in.
                _tmpRideStatus = typeConverters.toRideStatus(rideStatusValue)
                val startTime: String?
                if (cursor.isNull(_cursorIndexOfStartTime)) {
                    startTime = null
                } else {
                    startTime = cursor.getString(_cursorIndexOfStartTime)
                }
                val _tmpPersonalLabel: Boolean
                // Any non-zero stored integer becomes true, which matches the 1 and 0 written by
                // bindEntity.
                _tmpPersonalLabel = cursor.getInt(_cursorIndexOfPersonalLabel) != 0
                val _tmpTargetPointList: List<LocationInfoModel>?
                val targetPointListValue: String?
                if (cursor.isNull(_cursorIndexOfTargetPointList)) {
                    targetPointListValue = null
                } else {
                    targetPointListValue = cursor.getString(_cursorIndexOfTargetPointList)
                }
                // The stored string, or null, is turned back into a list of locations by the
                // converter that encoded it.
                _tmpTargetPointList = typeConverters.toLocationInfoModelList(targetPointListValue)
                val createTime: String?
                if (cursor.isNull(_cursorIndexOfCreateTime)) {
                    createTime = null
                } else {
                    createTime = cursor.getString(_cursorIndexOfCreateTime)
                }
                // The pick-up location is rebuilt field by field from its 23 columns and is always
                // non-null. Unlike the destination, it has no all-NULL check.
                val _tmpPickUpPoint: LocationInfoModel
                val _tmpAlias: String?
                if (cursor.isNull(__pickUpAliasCol)) {
                    _tmpAlias = null
                } else {
                    _tmpAlias = cursor.getString(__pickUpAliasCol)
                }
                val _tmpType: String?
                if (cursor.isNull(__pickUpTypeCol)) {
                    _tmpType = null
                } else {
                    _tmpType = cursor.getString(__pickUpTypeCol)
                }
                val _tmpLatitude: Double
                // Latitude and longitude are read with getDouble with no isNull check, matching
                // the fact that bindEntity always writes them.
                _tmpLatitude = cursor.getDouble(__pickUpLatitudeCol)
                val _tmpLongitude: Double
                _tmpLongitude = cursor.getDouble(__pickUpLongitudeCol)
                val _tmpName: String?
                if (cursor.isNull(__pickUpNameCol)) {
                    _tmpName = null
                } else {
                    _tmpName = cursor.getString(__pickUpNameCol)
                }
                val _tmpPlaceName: String?
                if (cursor.isNull(__pickUpPlaceNameCol)) {
                    _tmpPlaceName = null
                } else {
                    _tmpPlaceName = cursor.getString(__pickUpPlaceNameCol)
                }
                val _tmpAddress: String?
                if (cursor.isNull(__pickUpAddressCol)) {
                    _tmpAddress = null
                } else {
                    _tmpAddress = cursor.getString(__pickUpAddressCol)
                }
                val _tmpPostalCode: String?
                if (cursor.isNull(__pickUpPostalCodeCol)) {
                    _tmpPostalCode = null
                } else {
                    _tmpPostalCode = cursor.getString(__pickUpPostalCodeCol)
                }
                val _tmpCategory: String?
                if (cursor.isNull(__pickUpCategoryCol)) {
                    _tmpCategory = null
                } else {
                    _tmpCategory = cursor.getString(__pickUpCategoryCol)
                }
                val _tmpCode: String?
                if (cursor.isNull(__pickUpCodeCol)) {
                    _tmpCode = null
                } else {
                    _tmpCode = cursor.getString(__pickUpCodeCol)
                }
                val _tmpOrder: Int?
                if (cursor.isNull(__pickUpOrderCol)) {
                    _tmpOrder = null
                } else {
                    _tmpOrder = cursor.getInt(__pickUpOrderCol)
                }
                val _tmpTMilliSecond: Long?
                if (cursor.isNull(__pickUpTMilliSecondCol)) {
                    _tmpTMilliSecond = null
                } else {
                    _tmpTMilliSecond = cursor.getLong(__pickUpTMilliSecondCol)
                }
                val _tmpHeading: Double?
                if (cursor.isNull(__pickUpHeadingCol)) {
                    _tmpHeading = null
                } else {
                    _tmpHeading = cursor.getDouble(__pickUpHeadingCol)
                }
                // getFloat narrows the stored double back to a Float, undoing the widening done at
                // bind time.
                val _tmpAccuracy: Float?
                if (cursor.isNull(__pickUpAccuracyCol)) {
                    _tmpAccuracy = null
                } else {
                    _tmpAccuracy = cursor.getFloat(__pickUpAccuracyCol)
                }
                val _tmpId: String?
                if (cursor.isNull(__pickUpIdCol)) {
                    _tmpId = null
                } else {
                    _tmpId = cursor.getString(__pickUpIdCol)
                }
                val _tmpGooglePlaceId: String?
                if (cursor.isNull(__pickUpGooglePlaceIdCol)) {
                    _tmpGooglePlaceId = null
                } else {
                    _tmpGooglePlaceId = cursor.getString(__pickUpGooglePlaceIdCol)
                }
                val _tmpPlaceId: String?
                if (cursor.isNull(__pickUpPlaceIdCol)) {
                    _tmpPlaceId = null
                } else {
                    _tmpPlaceId = cursor.getString(__pickUpPlaceIdCol)
                }
                val _tmpSubPlaceId: String?
                if (cursor.isNull(__pickUpSubPlaceIdCol)) {
                    _tmpSubPlaceId = null
                } else {
                    _tmpSubPlaceId = cursor.getString(__pickUpSubPlaceIdCol)
                }
                val _tmpPlaceType: Int?
                if (cursor.isNull(__pickUpPlaceTypeCol)) {
                    _tmpPlaceType = null
                } else {
                    _tmpPlaceType = cursor.getInt(__pickUpPlaceTypeCol)
                }
                // The stored integer is decoded in three states: NULL to null, 0 to false, and any
                // other value to true. A stored 5, for example, reads as true.
                val _tmpFromAirport: Boolean?
                val fromAirportValue: Int?
                if (cursor.isNull(__pickUpFromAirportCol)) {
                    fromAirportValue = null
                } else {
                    fromAirportValue = cursor.getInt(__pickUpFromAirportCol)
                }
                _tmpFromAirport = fromAirportValue?.let { it != 0 }
                val _tmpLanguage: String?
                if (cursor.isNull(__pickUpLanguageCol)) {
                    _tmpLanguage = null
                } else {
                    _tmpLanguage = cursor.getString(__pickUpLanguageCol)
                }
                val _tmpSubName: String?
                if (cursor.isNull(__pickUpSubNameCol)) {
                    _tmpSubName = null
                } else {
                    _tmpSubName = cursor.getString(__pickUpSubNameCol)
                }
                // Same three-state decoding as fromAirport, here for the restricted-area flag.
                val _tmpIsInRestrictedAreaLocation: Boolean?
                val restrictedAreaValue: Int?
                if (cursor.isNull(__pickUpIsInRestrictedAreaLocationCol)) {
                    restrictedAreaValue = null
                } else {
                    restrictedAreaValue = cursor.getInt(__pickUpIsInRestrictedAreaLocationCol)
                }
                _tmpIsInRestrictedAreaLocation = restrictedAreaValue?.let { it != 0 }
                // Arguments are passed by position, so their order must match LocationInfoModel's
                // constructor parameters. It is the same order as the column list.
                _tmpPickUpPoint = LocationInfoModel(
                    _tmpAlias,
                    _tmpType,
                    _tmpLatitude,
                    _tmpLongitude,
                    _tmpName,
                    _tmpPlaceName,
                    _tmpAddress,
                    _tmpPostalCode,
                    _tmpCategory,
                    _tmpCode,
                    _tmpOrder,
                    _tmpTMilliSecond,
                    _tmpHeading,
                    _tmpAccuracy,
                    _tmpId,
                    _tmpGooglePlaceId,
                    _tmpPlaceId,
                    _tmpSubPlaceId,
                    _tmpPlaceType,
                    _tmpFromAirport,
                    _tmpLanguage,
                    _tmpSubName,
                    _tmpIsInRestrictedAreaLocation
                )
                // Example: a row written with a null destination has NULL in all 23 destination
                // columns, so the negated AND is false and the destination is set to null. A row
                // written with a destination has at least latitude and longitude non-NULL, so the
                // check is true and the model is rebuilt. The && chain stops at the first non-NULL
                // column.
                val _tmpDestinationPoint: LocationInfoModel?
                // The destination is only present when at least one of its columns is not null
                if (
                    !(cursor.isNull(__destinationAliasCol) && cursor.isNull(__destinationTypeCol)
                            && cursor.isNull(__destinationLatitudeCol) && cursor.isNull(
                        __destinationLongitudeCol
                    ) && cursor.isNull(__destinationNameCol)
                            && cursor.isNull(__destinationPlaceNameCol) && cursor.isNull(
                        __destinationAddressCol
                    ) && cursor.isNull(__destinationPostalCodeCol)
                            && cursor.isNull(__destinationCategoryCol) && cursor.isNull(
                        __destinationCodeCol
                    ) && cursor.isNull(__destinationOrderCol)
                            && cursor.isNull(__destinationTMilliSecondCol) && cursor.isNull(
                        __destinationHeadingCol
                    ) && cursor.isNull(__destinationAccuracyCol)
                            && cursor.isNull(__destinationIdCol) && cursor.isNull(
                        __destinationGooglePlaceIdCol
                    ) && cursor.isNull(__destinationPlaceIdCol)
                            && cursor.isNull(__destinationSubPlaceIdCol) && cursor.isNull(
                        __destinationPlaceTypeCol
                    ) && cursor.isNull(__destinationFromAirportCol)
                            && cursor.isNull(__destinationLanguageCol) && cursor.isNull(
                        __destinationSubNameCol
                    ) && cursor.isNull(__destinationIsInRestrictedAreaLocationCol)
                )
                ) {
                    val _tmpAlias_1: String?
                    if (cursor.isNull(__destinationAliasCol)) {
                        _tmpAlias_1 = null
                    } else {
                        _tmpAlias_1 = cursor.getString(__destinationAliasCol)
                    }
                    val _tmpType_1: String?
                    if (cursor.isNull(__destinationTypeCol)) {
                        _tmpType_1 = null
                    } else {
                        _tmpType_1 = cursor.getString(__destinationTypeCol)
                    }
                    val _tmpLatitude_1: Double
                    // Destination latitude and longitude are read without null checks. This is
                    // only reached when at least one destination column is non-NULL, which
                    // bindEntity guarantees includes these two.
                    _tmpLatitude_1 = cursor.getDouble(__destinationLatitudeCol)
                    val _tmpLongitude_1: Double
                    _tmpLongitude_1 = cursor.getDouble(__destinationLongitudeCol)
                    val _tmpName_1: String?
                    if (cursor.isNull(__destinationNameCol)) {
                        _tmpName_1 = null
                    } else {
                        _tmpName_1 = cursor.getString(__destinationNameCol)
                    }
                    val _tmpPlaceName_1: String?
                    if (cursor.isNull(__destinationPlaceNameCol)) {
                        _tmpPlaceName_1 = null
                    } else {
                        _tmpPlaceName_1 = cursor.getString(__destinationPlaceNameCol)
                    }
                    val _tmpAddress_1: String?
                    if (cursor.isNull(__destinationAddressCol)) {
                        _tmpAddress_1 = null
                    } else {
                        _tmpAddress_1 = cursor.getString(__destinationAddressCol)
                    }
                    val _tmpPostalCode_1: String?
                    if (cursor.isNull(__destinationPostalCodeCol)) {
                        _tmpPostalCode_1 = null
                    } else {
                        _tmpPostalCode_1 = cursor.getString(__destinationPostalCodeCol)
                    }
                    val _tmpCategory_1: String?
                    if (cursor.isNull(__destinationCategoryCol)) {
                        _tmpCategory_1 = null
                    } else {
                        _tmpCategory_1 = cursor.getString(__destinationCategoryCol)
                    }
                    val _tmpCode_1: String?
                    if (cursor.isNull(__destinationCodeCol)) {
                        _tmpCode_1 = null
                    } else {
                        _tmpCode_1 = cursor.getString(__destinationCodeCol)
                    }
                    val _tmpOrder_1: Int?
                    if (cursor.isNull(__destinationOrderCol)) {
                        _tmpOrder_1 = null
                    } else {
                        _tmpOrder_1 = cursor.getInt(__destinationOrderCol)
                    }
                    val _tmpTMilliSecond_1: Long?
                    if (cursor.isNull(__destinationTMilliSecondCol)) {
                        _tmpTMilliSecond_1 = null
                    } else {
                        _tmpTMilliSecond_1 = cursor.getLong(__destinationTMilliSecondCol)
                    }
                    val _tmpHeading_1: Double?
                    if (cursor.isNull(__destinationHeadingCol)) {
                        _tmpHeading_1 = null
                    } else {
                        _tmpHeading_1 = cursor.getDouble(__destinationHeadingCol)
                    }
                    val _tmpAccuracy_1: Float?
                    if (cursor.isNull(__destinationAccuracyCol)) {
                        _tmpAccuracy_1 = null
                    } else {
                        _tmpAccuracy_1 = cursor.getFloat(__destinationAccuracyCol)
                    }
                    val _tmpId_1: String?
                    if (cursor.isNull(__destinationIdCol)) {
                        _tmpId_1 = null
                    } else {
                        _tmpId_1 = cursor.getString(__destinationIdCol)
                    }
                    val _tmpGooglePlaceId_1: String?
                    if (cursor.isNull(__destinationGooglePlaceIdCol)) {
                        _tmpGooglePlaceId_1 = null
                    } else {
                        _tmpGooglePlaceId_1 = cursor.getString(__destinationGooglePlaceIdCol)
                    }
                    val _tmpPlaceId_1: String?
                    if (cursor.isNull(__destinationPlaceIdCol)) {
                        _tmpPlaceId_1 = null
                    } else {
                        _tmpPlaceId_1 = cursor.getString(__destinationPlaceIdCol)
                    }
                    val _tmpSubPlaceId_1: String?
                    if (cursor.isNull(__destinationSubPlaceIdCol)) {
                        _tmpSubPlaceId_1 = null
                    } else {
                        _tmpSubPlaceId_1 = cursor.getString(__destinationSubPlaceIdCol)
                    }
                    val _tmpPlaceType_1: Int?
                    if (cursor.isNull(__destinationPlaceTypeCol)) {
                        _tmpPlaceType_1 = null
                    } else {
                        _tmpPlaceType_1 = cursor.getInt(__destinationPlaceTypeCol)
                    }
                    // Same three-state Boolean decoding as the pick-up side.
                    val _tmpFromAirport_1: Boolean?
                    val fromAirportValue_1: Int?
                    if (cursor.isNull(__destinationFromAirportCol)) {
                        fromAirportValue_1 = null
                    } else {
                        fromAirportValue_1 = cursor.getInt(__destinationFromAirportCol)
                    }
                    _tmpFromAirport_1 = fromAirportValue_1?.let { it != 0 }
                    val _tmpLanguage_1: String?
                    if (cursor.isNull(__destinationLanguageCol)) {
                        _tmpLanguage_1 = null
                    } else {
                        _tmpLanguage_1 = cursor.getString(__destinationLanguageCol)
                    }
                    val _tmpSubName_1: String?
                    if (cursor.isNull(__destinationSubNameCol)) {
                        _tmpSubName_1 = null
                    } else {
                        _tmpSubName_1 = cursor.getString(__destinationSubNameCol)
                    }
                    val _tmpIsInRestrictedAreaLocation_1: Boolean?
                    val restrictedAreaValue_1: Int?
                    if (cursor.isNull(__destinationIsInRestrictedAreaLocationCol)) {
                        restrictedAreaValue_1 = null
                    } else {
                        restrictedAreaValue_1 =
                            cursor.getInt(__destinationIsInRestrictedAreaLocationCol)
                    }
                    _tmpIsInRestrictedAreaLocation_1 = restrictedAreaValue_1?.let { it != 0 }
                    // Uses the same positional argument order as the pick-up constructor call
                    // above.
                    _tmpDestinationPoint = LocationInfoModel(
                        _tmpAlias_1,
                        _tmpType_1,
                        _tmpLatitude_1,
                        _tmpLongitude_1,
                        _tmpName_1,
                        _tmpPlaceName_1,
                        _tmpAddress_1,
                        _tmpPostalCode_1,
                        _tmpCategory_1,
                        _tmpCode_1,
                        _tmpOrder_1,
                        _tmpTMilliSecond_1,
                        _tmpHeading_1,
                        _tmpAccuracy_1,
                        _tmpId_1,
                        _tmpGooglePlaceId_1,
                        _tmpPlaceId_1,
                        _tmpSubPlaceId_1,
                        _tmpPlaceType_1,
                        _tmpFromAirport_1,
                        _tmpLanguage_1,
                        _tmpSubName_1,
                        _tmpIsInRestrictedAreaLocation_1
                    )
                } else {
                    // Reached only when all 23 destination columns are NULL, which is exactly what
                    // bindEntity writes for an item with no destination.
                    _tmpDestinationPoint = null
                }
                // UpComingListItem takes its arguments in a different order from the columns. The
                // pick-up point comes before the target point list, and the destination sits
                // between that list and create time. Any change to the item's constructor must be
                // matched here by position.
                val _item: UpComingListItem = UpComingListItem(
                    rideId,
                    _tmpRideStatus,
                    startTime,
                    _tmpPersonalLabel,
                    _tmpPickUpPoint,
                    _tmpTargetPointList,
                    _tmpDestinationPoint,
                    createTime
                )
                _result.add(_item)
            }
            // For an empty page the loop never runs and the pre-sized empty list is returned.
            return _result
        }
    }

    /**
     * Stores a batch of items. For a duplicate key, the existing row is replaced rather than the
     * whole call failing, and if two items in the same list share a key, the later one is the one
     * kept.
     */
    override suspend fun insertAll(items: List<UpComingListItem>) {
        // CoroutinesRoom.execute with inTransaction set to true suspends the caller and runs the
        // Callable on Room's transaction context instead of the calling thread.
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // The explicit transaction wraps the whole batch. Every insert lands together, or,
                // if any insert throws, none do.
                database.beginTransaction()
                try {
                    // The adapter acquires its shared statement, binds and executes it once per
                    // item, and releases it. An empty list runs no inserts and commits an empty
                    // transaction.
                    insertAdapter.insert(items)
                    // Marks the transaction for commit. It is only reached if every insert above
                    // returned without throwing.
                    database.setTransactionSuccessful()
                } finally {
                    // Ends the transaction in finally. Without setTransactionSuccessful having
                    // run, this rolls back, so an exception partway through leaves no partial
                    // batch. The exception still propagates to the caller.
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Returns a new paging source on each call. Paging needs a fresh one after every invalidation,
     * and each source owns its own acquired query.
     */
    override fun getPagingSource(): PagingSource<Int, UpComingListItem> {
        // dateTime() is SQLite's parser for time strings. A create_time it cannot parse, or a NULL
        // one, yields NULL, and in SQLite NULL sorts lowest, so such rows appear after all parsed
        // rows in this descending order. Among rows whose dates compare equal, the order is not
        // fixed.
        val _sql: String = "SELECT * FROM up_coming_list_db ORDER By dateTime(create_time) DESC"
        // The 0 says the query has no bind arguments. The acquired query is handed to the paging
        // source, which uses it for its page queries.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // This table name array drives invalidation. The source is invalidated whenever Room sees
        // a write to up_coming_list_db, such as one from insertAll or deleteAll.
        return UpComingListQuery(_statement, database, arrayOf("up_coming_list_db"))
    }

    /**
     * Removes every row in one transaction. Through table invalidation, this also makes any active
     * paging source for up_coming_list_db reload.
     */
    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // The shared statement is acquired before the transaction opens, and the outer
                // finally releases it whether the delete succeeds or throws.
                val _stmt = deleteAllAdapter.acquire()
                try {
                    // The transaction is nested inside the acquire/release pair, so it always
                    // closes before the statement is handed back.
                    database.beginTransaction()
                    try {
                        // Deletes all rows in one statement. The returned count of deleted rows is
                        // not used.
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        // If executeUpdateDelete threw, setTransactionSuccessful never ran, so
                        // this rolls back and no rows are removed.
                        database.endTransaction()
                    }
                } finally {
                    // Returns the statement to the shared adapter so the next deleteAll can reuse
                    // it. It runs even when the transaction failed.
                    deleteAllAdapter.release(_stmt)
                }
            }
        })

    }
}
