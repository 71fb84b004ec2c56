/*
 * Provides the app's local Room database: it creates, drops, clears and checks the schema of eight
 * entity tables, and it hands out DAO objects bound to this database. When Room builds the
 * database it calls createOpenHelper. The helper it returns runs the delegate's hooks when the
 * file is first opened. A new file goes through createAllTables and then validation. An older
 * version goes through onPreMigrate, the migrations, onPostMigrate and validation. Every open ends
 * in onOpen, which initialises the invalidation tracker. The same list of table names appears in
 * the create, drop, clear, tracker and validation code, so a table added in one place has to be
 * added in all five.
 */
package io.cyvenor.tada.rider.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import app.room.dao.CodEndEventDao
import app.room.dao.CodEventDao
import app.room.dao.DispatchPhaseDao
import app.room.dao.FailedMessageDao
import app.room.dao.MatchedRideItemDao
import app.room.dao.MatchedRideItemDaoImpl
import app.room.dao.PastHistoryDao
import app.room.dao.PastHistoryDaoImpl
import app.room.dao.PaymentAuthHoldFailedDeliveryDao
import app.room.dao.PaymentAuthHoldFailedDeliveryDaoImpl
import app.room.dao.RemoteKeysDao
import app.room.dao.RemoteKeysDaoImpl
import app.room.dao.RideDispatchPhaseDao
import app.room.dao.RideDispatchPhaseDaoImpl
import app.room.dao.UpComingListDaoImpl

/**
 * Each DAO implementation receives this instance and runs its statements through it, so all DAOs
 * share one open helper and one invalidation tracker.
 */
class TadaDatabase_Impl() : TadaDatabase() {
    /**
     * Kotlin's lazy with no mode argument is synchronized. The first accessor call from any thread
     * builds the DAO exactly once, and later calls return that same object. No DAO is constructed
     * until its accessor is first used.
     */
    private val pastListDao = lazy {
        PastHistoryDaoImpl(this)
    }
    private val remoteKeysDao = lazy {
        RemoteKeysDaoImpl(this)
    }
    private val rideDispatchPhaseDao = lazy {
        RideDispatchPhaseDaoImpl(this)
    }
    /**
     * FailedMessageDao and CodEndEventDao are built by calling those types' own constructors with
     * this database, not through a separate Impl class like the other DAOs.
     */
    private val failedMessageDao = lazy {
        FailedMessageDao(this)
    }
    /**
     * This one lazy value backs two accessors below, so its constructor runs at most once even if
     * both accessors are used.
     */
    private val codEndEventDao = lazy {
        CodEndEventDao(this)
    }
    private val paymentAuthHoldDao = lazy {
        PaymentAuthHoldFailedDeliveryDaoImpl(this)
    }
    private val matchedRideDao = lazy {
        MatchedRideItemDaoImpl(this)
    }
    private val upComingListDao = lazy {
        UpComingListDaoImpl(this)
    }

    /**
     * Every accessor returns the same DAO instance on each call for the lifetime of this database
     * object. codEventDao and codEndEventDao hand out the same COD end event DAO.
     */
    override fun rideDispatchPhaseDao(): RideDispatchPhaseDao = upComingListDao.value

    override fun matchedRideItemDao(): MatchedRideItemDao = matchedRideDao.value

    override fun codEndEventDao(): CodEndEventDao = codEndEventDao.value

    override fun codEventDao(): CodEventDao = codEndEventDao.value

    override fun paymentAuthHoldFailedDeliveryDao(): PaymentAuthHoldFailedDeliveryDao = paymentAuthHoldDao.value

    override fun remoteKeysDao(): RemoteKeysDao = remoteKeysDao.value

    override fun pastHistoryDao(): PastHistoryDao = pastListDao.value

    override fun failedMessageDao(): FailedMessageDao = failedMessageDao.value

    override fun dispatchPhaseDao(): DispatchPhaseDao = rideDispatchPhaseDao.value

    /**
     * Empties every entity table in one transaction; the schema and room_master_table stay.
     */
    override fun clearAllTables() {
        // The first argument tells performClear that the schema declares no foreign keys, so no
        // foreign-key ordering has to be handled while deleting. The names must match the tables
        // built in createAllTables; a table left out of this list keeps its rows after a clear.
        performClear(false, "remote_keys", "past_list_db", "up_coming_list_db",
                "ride_dispatch_phase_db", "failed_message_list_item", "matched_ride_item",
                "TABLE_NAME_LOCAL_COD_END_EVENT", "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY")
    }

    /**
     * The two empty maps declare that there are no shadow tables and no views for the tracker to
     * map to base tables. The varargs list is the set of tables whose writes notify observers.
     * Queries on a table absent from this list never see change notifications.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, HashMap<String, String>(0),
            HashMap<String, Set<String>>(0), "remote_keys", "past_list_db", "up_coming_list_db",
            "ride_dispatch_phase_db", "failed_message_list_item", "matched_ride_item",
            "TABLE_NAME_LOCAL_COD_END_EVENT", "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY")

    /**
     * Room calls this once while building the database. The helper it returns opens the SQLite
     * file lazily, on the first request for a readable or writable connection; nothing is opened
     * here.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate is built with schema version 21. When the file's stored version differs,
        // RoomOpenHelper looks for migrations. If it finds none and destructive fallback is
        // allowed, it calls dropAllTables and then createAllTables. The two string literals that
        // close this call are the identity hash and the legacy hash, which are checked against
        // room_master_table on open.
        val _openCallback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(21) {
            // Runs on a brand-new file and after a destructive drop. IF NOT EXISTS keeps a
            // repeated call from failing on tables that are already there. Each column type and
            // each NOT NULL flag here must match onValidateSchema exactly, or validation fails
            // right after creation.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // Holds one page number per mediator_id. Because mediator_id is the primary key, a
                // second row with the same id conflicts with the existing row; how that conflict
                // is resolved depends on the DAO's insert strategy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`mediator_id` TEXT NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`mediator_id`))")
                // Has 55 columns: nine ride-level columns plus two groups of 23 columns sharing
                // the same suffixes under the pick_up_ and destination_ prefixes. Only the pick-up
                // latitude and longitude are NOT NULL. A row may therefore have no destination
                // coordinates, but an insert without pick-up coordinates is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `past_list_db` (`ride_id` TEXT NOT NULL, `ride_status` INTEGER, `start_time` TEXT, `pickup_start_time` TEXT, `drop_off_time` TEXT, `show_review_label` INTEGER NOT NULL, `personal_label` INTEGER NOT NULL, `target_point_list` TEXT, `create_time` TEXT, `pick_up_alias` TEXT, `pick_up_type` TEXT, `pick_up_latitude` REAL NOT NULL, `pick_up_longitude` REAL NOT NULL, `pick_up_name` TEXT, `pick_up_placeName` TEXT, `pick_up_address` TEXT, `pick_up_postalCode` TEXT, `pick_up_category` TEXT, `pick_up_code` TEXT, `pick_up_order` INTEGER, `pick_up_tMilliSecond` INTEGER, `pick_up_heading` REAL, `pick_up_accuracy` REAL, `pick_up_id` TEXT, `pick_up_googlePlaceId` TEXT, `pick_up__placeId` TEXT, `pick_up_subPlaceId` TEXT, `pick_up_placeType` INTEGER, `pick_up_fromAirport` INTEGER, `pick_up_language` TEXT, `pick_up_subName` TEXT, `pick_up_isInRestrictedAreaLocation` INTEGER, `destination_alias` TEXT, `destination_type` TEXT, `destination_latitude` REAL, `destination_longitude` REAL, `destination_name` TEXT, `destination_placeName` TEXT, `destination_address` TEXT, `destination_postalCode` TEXT, `destination_category` TEXT, `destination_code` TEXT, `destination_order` INTEGER, `destination_tMilliSecond` INTEGER, `destination_heading` REAL, `destination_accuracy` REAL, `destination_id` TEXT, `destination_googlePlaceId` TEXT, `destination__placeId` TEXT, `destination_subPlaceId` TEXT, `destination_placeType` INTEGER, `destination_fromAirport` INTEGER, `destination_language` TEXT, `destination_subName` TEXT, `destination_isInRestrictedAreaLocation` INTEGER, PRIMARY KEY(`ride_id`))")
                // Has the same shape as past_list_db without pickup_start_time, drop_off_time and
                // show_review_label, which gives 52 columns. Its primary key is also ride_id
                // alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `up_coming_list_db` (`ride_id` TEXT NOT NULL, `ride_status` INTEGER, `start_time` TEXT, `personal_label` INTEGER NOT NULL, `target_point_list` TEXT, `create_time` TEXT, `pick_up_alias` TEXT, `pick_up_type` TEXT, `pick_up_latitude` REAL NOT NULL, `pick_up_longitude` REAL NOT NULL, `pick_up_name` TEXT, `pick_up_placeName` TEXT, `pick_up_address` TEXT, `pick_up_postalCode` TEXT, `pick_up_category` TEXT, `pick_up_code` TEXT, `pick_up_order` INTEGER, `pick_up_tMilliSecond` INTEGER, `pick_up_heading` REAL, `pick_up_accuracy` REAL, `pick_up_id` TEXT, `pick_up_googlePlaceId` TEXT, `pick_up__placeId` TEXT, `pick_up_subPlaceId` TEXT, `pick_up_placeType` INTEGER, `pick_up_fromAirport` INTEGER, `pick_up_language` TEXT, `pick_up_subName` TEXT, `pick_up_isInRestrictedAreaLocation` INTEGER, `destination_alias` TEXT, `destination_type` TEXT, `destination_latitude` REAL, `destination_longitude` REAL, `destination_name` TEXT, `destination_placeName` TEXT, `destination_address` TEXT, `destination_postalCode` TEXT, `destination_category` TEXT, `destination_code` TEXT, `destination_order` INTEGER, `destination_tMilliSecond` INTEGER, `destination_heading` REAL, `destination_accuracy` REAL, `destination_id` TEXT, `destination_googlePlaceId` TEXT, `destination__placeId` TEXT, `destination_subPlaceId` TEXT, `destination_placeType` INTEGER, `destination_fromAirport` INTEGER, `destination_language` TEXT, `destination_subName` TEXT, `destination_isInRestrictedAreaLocation` INTEGER, PRIMARY KEY(`ride_id`))")
                // Keeps exactly one non-null dispatch_phase integer per ride_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ride_dispatch_phase_db` (`ride_id` TEXT NOT NULL, `dispatch_phase` INTEGER NOT NULL, PRIMARY KEY(`ride_id`))")
                // The composite primary key (ride_id, created_at) lets one ride hold several rows
                // as long as created_at differs. For example, rows for ride A at 1000 and at 2000
                // coexist, but a second row for ride A at 1000 conflicts. The failed_message
                // prefix is joined to the field names with no separator, which gives names like
                // failed_messagetype.
                db.execSQL("CREATE TABLE IF NOT EXISTS `failed_message_list_item` (`ride_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `failed_messagetype` INTEGER NOT NULL, `failed_messagecreatedAt` INTEGER NOT NULL, `failed_messagemessage` TEXT NOT NULL, PRIMARY KEY(`ride_id`, `created_at`))")
                // Holds one non-null created_at per ride_id; inserting the same ride twice hits
                // the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `matched_ride_item` (`ride_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`ride_id`))")
                // Holds one non-null cod_status integer per ride_id. The table name is the literal
                // TABLE_NAME_LOCAL_COD_END_EVENT, and the other methods in this class must use
                // that exact spelling.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_NAME_LOCAL_COD_END_EVENT` (`ride_id` TEXT NOT NULL, `cod_status` INTEGER NOT NULL, PRIMARY KEY(`ride_id`))")
                // Has the same two-column shape as matched_ride_item, under its own literal table
                // name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY` (`ride_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`ride_id`))")
                // room_master_table is Room's bookkeeping table. It is not listed for clearing,
                // dropping or tracking, so it survives clearAllTables and dropAllTables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on a fixed id keeps a single row even if creation runs again.
                // The hash literal must stay identical to the identity hash passed to
                // RoomOpenHelper, because on open the stored value is compared with that argument
                // and a mismatch fails the open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf4991d4cd69578a09641563e1215f99')")
            }
            // Drops the eight entity tables but leaves room_master_table. The createAllTables call
            // that follows a destructive fallback then overwrites the master row. IF EXISTS makes
            // a table that is already gone harmless.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `remote_keys`")
                db.execSQL("DROP TABLE IF EXISTS `past_list_db`")
                db.execSQL("DROP TABLE IF EXISTS `up_coming_list_db`")
                db.execSQL("DROP TABLE IF EXISTS `ride_dispatch_phase_db`")
                db.execSQL("DROP TABLE IF EXISTS `failed_message_list_item`")
                db.execSQL("DROP TABLE IF EXISTS `matched_ride_item`")
                db.execSQL("DROP TABLE IF EXISTS `TABLE_NAME_LOCAL_COD_END_EVENT`")
                db.execSQL("DROP TABLE IF EXISTS `TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY`")
            }

            // Runs only when the file is first created, after createAllTables. RoomOpenHelper
            // itself tells the builder's callbacks.
            override fun onCreate(db: SupportSQLiteDatabase) {
            }

            // The tracker is initialised on every open; RoomOpenHelper itself tells the builder's
            // callbacks.
            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            // Nothing runs after migrations, because the tracker map above declares no shadow
            // tables whose triggers would need rebuilding.
            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Runs before any migration step.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Removes FTS synchronisation triggers that may remain from an earlier schema, so
                // that migration statements altering tables do not fire them.
                dropFtsSyncTriggers(db)
            }

            // RoomOpenHelper runs this after creating tables or applying migrations. For each
            // table it builds the expected TableInfo, reads the actual TableInfo from the file and
            // compares the two. The first mismatch returns false with the expected and found
            // descriptions, Room then fails the open with that text, and the tables after it are
            // not checked.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The TableInfo.Column arguments are the name, the SQL type, notNull, the position
                // in the primary key (0 means not part of it), the default value and an origin
                // marker. Here mediator_id is key position 1 and page is 0.
                val _columnsRemoteKeys = HashMap<String, TableInfo.Column>(2)
                _columnsRemoteKeys.put("mediator_id", TableInfo.Column("mediator_id", "TEXT", true, 1, null, 1))
                _columnsRemoteKeys.put("page", TableInfo.Column("page", "INTEGER", true, 0, null, 1))
                // Both sets are empty: this table is expected to have no foreign keys and no
                // indices.
                val _foreignKeysRemoteKeys = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRemoteKeys = HashSet<TableInfo.Index>(0)
                val _infoRemoteKeys = TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys,
                        _indicesRemoteKeys)
                val _existingRemoteKeys = TableInfo.read(db, "remote_keys")
                // Equality compares every column's name, type, nullability and key position. One
                // flipped NOT NULL flag is enough to fail here.
                if (_infoRemoteKeys != _existingRemoteKeys) {
                    return RoomOpenHelper.ValidationResult(false,
                            "remote_keys(io.cyvenor.tada.rider.data.legacy.app.RemoteKeys).\n" +
                                    " Expected:\n" + _infoRemoteKeys + "\n" +
                                    " Found:\n" + _existingRemoteKeys)
                }
                // The capacity of 55 equals the number of columns put into the map below.
                val _columnsPastListItem = HashMap<String, TableInfo.Column>(55)
                // ride_id is the only column with a nonzero key position, so it is the whole
                // primary key.
                _columnsPastListItem.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsPastListItem.put("ride_status", TableInfo.Column("ride_status", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pickup_start_time", TableInfo.Column("pickup_start_time", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("drop_off_time", TableInfo.Column("drop_off_time", "TEXT", false, 0, null, 1))
                // show_review_label and personal_label are the only non-key columns besides the
                // pick-up coordinates that are marked notNull. This matches the NOT NULL clauses
                // in createAllTables.
                _columnsPastListItem.put("show_review_label", TableInfo.Column("show_review_label", "INTEGER", true, 0, null, 1))
                _columnsPastListItem.put("personal_label", TableInfo.Column("personal_label", "INTEGER", true, 0, null, 1))
                _columnsPastListItem.put("target_point_list", TableInfo.Column("target_point_list", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("create_time", TableInfo.Column("create_time", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_alias", TableInfo.Column("pick_up_alias", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_type", TableInfo.Column("pick_up_type", "TEXT", false, 0, null, 1))
                // The pick-up latitude and longitude are notNull true, matching their NOT NULL in
                // the create statement.
                _columnsPastListItem.put("pick_up_latitude", TableInfo.Column("pick_up_latitude", "REAL", true, 0, null, 1))
                _columnsPastListItem.put("pick_up_longitude", TableInfo.Column("pick_up_longitude", "REAL", true, 0, null, 1))
                _columnsPastListItem.put("pick_up_name", TableInfo.Column("pick_up_name", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_placeName", TableInfo.Column("pick_up_placeName", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_address", TableInfo.Column("pick_up_address", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_postalCode", TableInfo.Column("pick_up_postalCode", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_category", TableInfo.Column("pick_up_category", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_code", TableInfo.Column("pick_up_code", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_order", TableInfo.Column("pick_up_order", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_tMilliSecond", TableInfo.Column("pick_up_tMilliSecond", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_heading", TableInfo.Column("pick_up_heading", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_accuracy", TableInfo.Column("pick_up_accuracy", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_id", TableInfo.Column("pick_up_id", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_googlePlaceId", TableInfo.Column("pick_up_googlePlaceId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up__placeId", TableInfo.Column("pick_up__placeId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_subPlaceId", TableInfo.Column("pick_up_subPlaceId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_placeType", TableInfo.Column("pick_up_placeType", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_fromAirport", TableInfo.Column("pick_up_fromAirport", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_language", TableInfo.Column("pick_up_language", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_subName", TableInfo.Column("pick_up_subName", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("pick_up_isInRestrictedAreaLocation", TableInfo.Column("pick_up_isInRestrictedAreaLocation", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("destination_alias", TableInfo.Column("destination_alias", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_type", TableInfo.Column("destination_type", "TEXT", false, 0, null, 1))
                // The destination coordinates are notNull false, unlike the pick-up pair, and this
                // asymmetry must stay identical in both places.
                _columnsPastListItem.put("destination_latitude", TableInfo.Column("destination_latitude", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("destination_longitude", TableInfo.Column("destination_longitude", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("destination_name", TableInfo.Column("destination_name", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_placeName", TableInfo.Column("destination_placeName", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_address", TableInfo.Column("destination_address", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_postalCode", TableInfo.Column("destination_postalCode", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_category", TableInfo.Column("destination_category", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_code", TableInfo.Column("destination_code", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_order", TableInfo.Column("destination_order", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("destination_tMilliSecond", TableInfo.Column("destination_tMilliSecond", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("destination_heading", TableInfo.Column("destination_heading", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("destination_accuracy", TableInfo.Column("destination_accuracy", "REAL", false, 0, null, 1))
                _columnsPastListItem.put("destination_id", TableInfo.Column("destination_id", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_googlePlaceId", TableInfo.Column("destination_googlePlaceId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination__placeId", TableInfo.Column("destination__placeId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_subPlaceId", TableInfo.Column("destination_subPlaceId", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_placeType", TableInfo.Column("destination_placeType", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("destination_fromAirport", TableInfo.Column("destination_fromAirport", "INTEGER", false, 0, null, 1))
                _columnsPastListItem.put("destination_language", TableInfo.Column("destination_language", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_subName", TableInfo.Column("destination_subName", "TEXT", false, 0, null, 1))
                _columnsPastListItem.put("destination_isInRestrictedAreaLocation", TableInfo.Column("destination_isInRestrictedAreaLocation", "INTEGER", false, 0, null, 1))
                val _foreignKeysPastListItem = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPastListItem = HashSet<TableInfo.Index>(0)
                val _infoPastListItem = TableInfo("past_list_db", _columnsPastListItem, _foreignKeysPastListItem,
                        _indicesPastListItem)
                val _existingPastListItem = TableInfo.read(db, "past_list_db")
                if (_infoPastListItem != _existingPastListItem) {
                    return RoomOpenHelper.ValidationResult(false,
                            "past_list_db(io.cyvenor.tada.rider.data.legacy.app.PastListItem).\n" +
                                    " Expected:\n" + _infoPastListItem + "\n" +
                                    " Found:\n" + _existingPastListItem)
                }
                // The capacity of 52 is the three columns fewer than past_list_db.
                val _columnsUpcomingListItem = HashMap<String, TableInfo.Column>(52)
                _columnsUpcomingListItem.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsUpcomingListItem.put("ride_status", TableInfo.Column("ride_status", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("start_time", TableInfo.Column("start_time", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("personal_label", TableInfo.Column("personal_label", "INTEGER", true, 0, null, 1))
                _columnsUpcomingListItem.put("target_point_list", TableInfo.Column("target_point_list", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("create_time", TableInfo.Column("create_time", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_alias", TableInfo.Column("pick_up_alias", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_type", TableInfo.Column("pick_up_type", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_latitude", TableInfo.Column("pick_up_latitude", "REAL", true, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_longitude", TableInfo.Column("pick_up_longitude", "REAL", true, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_name", TableInfo.Column("pick_up_name", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_placeName", TableInfo.Column("pick_up_placeName", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_address", TableInfo.Column("pick_up_address", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_postalCode", TableInfo.Column("pick_up_postalCode", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_category", TableInfo.Column("pick_up_category", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_code", TableInfo.Column("pick_up_code", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_order", TableInfo.Column("pick_up_order", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_tMilliSecond", TableInfo.Column("pick_up_tMilliSecond", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_heading", TableInfo.Column("pick_up_heading", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_accuracy", TableInfo.Column("pick_up_accuracy", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_id", TableInfo.Column("pick_up_id", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_googlePlaceId", TableInfo.Column("pick_up_googlePlaceId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up__placeId", TableInfo.Column("pick_up__placeId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_subPlaceId", TableInfo.Column("pick_up_subPlaceId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_placeType", TableInfo.Column("pick_up_placeType", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_fromAirport", TableInfo.Column("pick_up_fromAirport", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_language", TableInfo.Column("pick_up_language", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_subName", TableInfo.Column("pick_up_subName", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("pick_up_isInRestrictedAreaLocation", TableInfo.Column("pick_up_isInRestrictedAreaLocation", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_alias", TableInfo.Column("destination_alias", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_type", TableInfo.Column("destination_type", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_latitude", TableInfo.Column("destination_latitude", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_longitude", TableInfo.Column("destination_longitude", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_name", TableInfo.Column("destination_name", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_placeName", TableInfo.Column("destination_placeName", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_address", TableInfo.Column("destination_address", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_postalCode", TableInfo.Column("destination_postalCode", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_category", TableInfo.Column("destination_category", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_code", TableInfo.Column("destination_code", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_order", TableInfo.Column("destination_order", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_tMilliSecond", TableInfo.Column("destination_tMilliSecond", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_heading", TableInfo.Column("destination_heading", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_accuracy", TableInfo.Column("destination_accuracy", "REAL", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_id", TableInfo.Column("destination_id", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_googlePlaceId", TableInfo.Column("destination_googlePlaceId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination__placeId", TableInfo.Column("destination__placeId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_subPlaceId", TableInfo.Column("destination_subPlaceId", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_placeType", TableInfo.Column("destination_placeType", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_fromAirport", TableInfo.Column("destination_fromAirport", "INTEGER", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_language", TableInfo.Column("destination_language", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_subName", TableInfo.Column("destination_subName", "TEXT", false, 0, null, 1))
                _columnsUpcomingListItem.put("destination_isInRestrictedAreaLocation", TableInfo.Column("destination_isInRestrictedAreaLocation", "INTEGER", false, 0, null, 1))
                val _foreignKeysUpcomingListItem = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUpcomingListItem = HashSet<TableInfo.Index>(0)
                val _infoUpcomingListItem = TableInfo("up_coming_list_db", _columnsUpcomingListItem,
                        _foreignKeysUpcomingListItem, _indicesUpcomingListItem)
                // This reads up_coming_list_db, so a past-list row layout never satisfies this
                // check, because three columns differ.
                val _existingUpcomingListItem = TableInfo.read(db, "up_coming_list_db")
                if (_infoUpcomingListItem != _existingUpcomingListItem) {
                    return RoomOpenHelper.ValidationResult(false,
                            "up_coming_list_db(io.cyvenor.tada.rider.data.legacy.app.UpComingListItem).\n" +
                                    " Expected:\n" + _infoUpcomingListItem + "\n" +
                                    " Found:\n" + _existingUpcomingListItem)
                }
                val _columnsRideDispatchPhaseDbModel = HashMap<String, TableInfo.Column>(2)
                _columnsRideDispatchPhaseDbModel.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsRideDispatchPhaseDbModel.put("dispatch_phase", TableInfo.Column("dispatch_phase", "INTEGER", true, 0, null, 1))
                val _foreignKeysRideDispatchPhaseDbModel = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRideDispatchPhaseDbModel = HashSet<TableInfo.Index>(0)
                val _infoRideDispatchPhaseDbModel = TableInfo("ride_dispatch_phase_db",
                        _columnsRideDispatchPhaseDbModel, _foreignKeysRideDispatchPhaseDbModel,
                        _indicesRideDispatchPhaseDbModel)
                // A table missing from the file yields a TableInfo with no columns, so the
                // comparison above it fails with an empty Found section.
                val _existingRideDispatchPhaseDbModel = TableInfo.read(db,
                        "ride_dispatch_phase_db")
                if (_infoRideDispatchPhaseDbModel != _existingRideDispatchPhaseDbModel) {
                    return RoomOpenHelper.ValidationResult(false,
                            "ride_dispatch_phase_db(io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel).\n" +
                                    " Expected:\n" + _infoRideDispatchPhaseDbModel + "\n" +
                                    " Found:\n" + _existingRideDispatchPhaseDbModel)
                }
                // The five columns here are all notNull, unlike the location columns of the two
                // list tables.
                val _columnsFailedMessageListItem = HashMap<String, TableInfo.Column>(5)
                _columnsFailedMessageListItem.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                // created_at has key position 2. Together with ride_id at position 1 it forms the
                // composite key; swapping the two positions would fail validation.
                _columnsFailedMessageListItem.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 2, null, 1))
                _columnsFailedMessageListItem.put("failed_messagetype", TableInfo.Column("failed_messagetype", "INTEGER", true, 0, null, 1))
                _columnsFailedMessageListItem.put("failed_messagecreatedAt", TableInfo.Column("failed_messagecreatedAt", "INTEGER", true, 0, null, 1))
                _columnsFailedMessageListItem.put("failed_messagemessage", TableInfo.Column("failed_messagemessage", "TEXT", true, 0, null, 1))
                val _foreignKeysFailedMessageListItem = HashSet<TableInfo.ForeignKey>(0)
                val _indicesFailedMessageListItem = HashSet<TableInfo.Index>(0)
                val _infoFailedMessageListItem = TableInfo("failed_message_list_item", _columnsFailedMessageListItem,
                        _foreignKeysFailedMessageListItem, _indicesFailedMessageListItem)
                val _existingFailedMessageListItem = TableInfo.read(db,
                        "failed_message_list_item")
                if (_infoFailedMessageListItem != _existingFailedMessageListItem) {
                    return RoomOpenHelper.ValidationResult(false,
                            "failed_message_list_item(io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem).\n" +
                                    " Expected:\n" + _infoFailedMessageListItem + "\n" +
                                    " Found:\n" + _existingFailedMessageListItem)
                }
                // The expected layout is two notNull columns with ride_id as the only key column.
                val _columnsMatchedRideItem = HashMap<String, TableInfo.Column>(2)
                _columnsMatchedRideItem.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsMatchedRideItem.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
                val _foreignKeysMatchedRideItem = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMatchedRideItem = HashSet<TableInfo.Index>(0)
                val _infoMatchedRideItem = TableInfo("matched_ride_item", _columnsMatchedRideItem,
                        _foreignKeysMatchedRideItem, _indicesMatchedRideItem)
                val _existingMatchedRideItem = TableInfo.read(db, "matched_ride_item")
                if (_infoMatchedRideItem != _existingMatchedRideItem) {
                    return RoomOpenHelper.ValidationResult(false,
                            "matched_ride_item(io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem).\n" +
                                    " Expected:\n" + _infoMatchedRideItem + "\n" +
                                    " Found:\n" + _existingMatchedRideItem)
                }
                // cod_status is an INTEGER that must not be null, matching the create statement.
                val _columnsCodEndEvent = HashMap<String, TableInfo.Column>(2)
                _columnsCodEndEvent.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsCodEndEvent.put("cod_status", TableInfo.Column("cod_status", "INTEGER", true, 0, null, 1))
                val _foreignKeysCodEndEvent = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCodEndEvent = HashSet<TableInfo.Index>(0)
                val _infoCodEndEvent = TableInfo("TABLE_NAME_LOCAL_COD_END_EVENT",
                        _columnsCodEndEvent, _foreignKeysCodEndEvent, _indicesCodEndEvent)
                val _existingCodEndEvent = TableInfo.read(db,
                        "TABLE_NAME_LOCAL_COD_END_EVENT")
                if (_infoCodEndEvent != _existingCodEndEvent) {
                    return RoomOpenHelper.ValidationResult(false,
                            "TABLE_NAME_LOCAL_COD_END_EVENT(io.cyvenor.tada.rider.data.legacy.app.CodEndEvent).\n" +
                                    " Expected:\n" + _infoCodEndEvent + "\n" +
                                    " Found:\n" + _existingCodEndEvent)
                }
                // This shares the same expected layout as matched_ride_item, under a different
                // table name.
                val _columnsPaymentAuthHoldFailedDelivery = HashMap<String, TableInfo.Column>(2)
                _columnsPaymentAuthHoldFailedDelivery.put("ride_id", TableInfo.Column("ride_id", "TEXT", true, 1, null, 1))
                _columnsPaymentAuthHoldFailedDelivery.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
                val _foreignKeysPaymentAuthHoldFailedDelivery = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPaymentAuthHoldFailedDelivery = HashSet<TableInfo.Index>(0)
                val _infoPaymentAuthHoldFailedDelivery = TableInfo("TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY",
                        _columnsPaymentAuthHoldFailedDelivery, _foreignKeysPaymentAuthHoldFailedDelivery,
                        _indicesPaymentAuthHoldFailedDelivery)
                val _existingPaymentAuthHoldFailedDelivery = TableInfo.read(db,
                        "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY")
                if (_infoPaymentAuthHoldFailedDelivery != _existingPaymentAuthHoldFailedDelivery) {
                    return RoomOpenHelper.ValidationResult(false,
                            "TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY(io.cyvenor.tada.rider.data.legacy.app.PaymentAuthHoldFailedDelivery).\n" +
                                    " Expected:\n" + _infoPaymentAuthHoldFailedDelivery + "\n" +
                                    " Found:\n" + _existingPaymentAuthHoldFailedDelivery)
                }
                // The result is reached only when all eight tables match their expected layout.
                // The null message signals that there is no error.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "cf4991d4cd69578a09641563e1215f99", "dd944b2aec2c904875ea1e42ea1aeb2a")
        // The file name and context come from the Room configuration, and the callback is the
        // RoomOpenHelper, so every lifecycle event of the SQLite helper is routed through the
        // delegate above.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The !! throws a NullPointerException if the configuration carries no helper factory;
        // otherwise that factory builds the actual SQLite open helper.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * Returns no auto-migrations, and the spec map argument is ignored. Upgrades from older schema
     * versions therefore rely on migrations registered with the builder, or on destructive
     * fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    /**
     * No AutoMigrationSpec classes are required, so Room expects none to be registered on the
     * builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet<Class<out AutoMigrationSpec>>()
    }

    /**
     * Maps each DAO interface to the type converter classes it requires. Every list here is empty,
     * so Room has no converters to demand from the builder for these DAOs.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // The map is built fresh on each call; callers can change the returned map without
        // affecting later calls.
        val _map = HashMap<Class<*>, List<Class<*>>>()
        _map.put(PastHistoryDao::class.java, emptyList())
        _map.put(RemoteKeysDao::class.java, emptyList())
        _map.put(DispatchPhaseDao::class.java, emptyList())
        _map.put(FailedMessageDao::class.java, emptyList())
        _map.put(CodEventDao::class.java, emptyList())
        _map.put(PaymentAuthHoldFailedDeliveryDao::class.java, emptyList())
        _map.put(MatchedRideItemDao::class.java, emptyList())
        _map.put(RideDispatchPhaseDao::class.java, emptyList())
        return _map
    }
}
