/*
 * A Room DAO for failed chat messages, keyed by ride id and creation time, whose FailedMessage
 * fields are stored in columns prefixed failed_message. Queries return every row for a ride,
 * mapped into FailedMessageListItem objects that hold a nested FailedMessage. Inserts use
 * FailedMessageDao_Impl, while the two delete methods use the shared statements
 * FailedMessageDao_Impl1 (the whole table) and FailedMessageDao_Impl2 (one ride and time). Each
 * call is a suspend function run by CoroutinesRoom.execute, and every write runs in its own
 * transaction.
 */
package app.room.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import io.cyvenor.tada.rider.data.legacy.app.FailedMessage
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem
import java.util.concurrent.Callable

class FailedMessageDao(private val __db: RoomDatabase) {
    /**
     * Each adapter is built once per DAO and reused across calls; the shared statements must be
     * acquired and then released around each use.
     */
    private val insertAdapter: EntityInsertionAdapter<FailedMessageListItem> = FailedMessageDao_Impl(__db)
    private val deleteByKeyAdapter: SharedSQLiteStatement = FailedMessageDao_Impl2(__db)
    private val deleteAllAdapter: SharedSQLiteStatement = FailedMessageDao_Impl1(__db)

    /**
     * Returns every row for the ride in cursor order, or an empty list when none match; the query
     * is cancelled if the calling coroutine is cancelled.
     */
    suspend fun findByRideId(rideId: String): List<FailedMessageListItem> {
        val _sql = "SELECT * FROM failed_message_list_item WHERE ride_id = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, rideId)
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<List<FailedMessageListItem>> {
                override fun call(): List<FailedMessageListItem> {
                    val _cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfRideId = getColumnIndexOrThrow(_cursor, "ride_id")
                        val _cursorIndexOfCreatedAt = getColumnIndexOrThrow(_cursor, "created_at")
                        // These three columns are the nested FailedMessage's type, createdAt and
                        // message, flattened with the failed_message prefix.
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "failed_messagetype")
                        val _cursorIndexOfCreatedAt_1 = getColumnIndexOrThrow(_cursor, "failed_messagecreatedAt")
                        val _cursorIndexOfMessage = getColumnIndexOrThrow(_cursor, "failed_messagemessage")
                        // The list is presized to the cursor's row count, so adding rows never
                        // resizes it.
                        val _result = ArrayList<FailedMessageListItem>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: FailedMessageListItem
                            val _tmpRideId: String
                            _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            val _tmpType: Int
                            _tmpType = _cursor.getInt(_cursorIndexOfType)
                            val _tmpCreatedAt_1: Long
                            _tmpCreatedAt_1 = _cursor.getLong(_cursorIndexOfCreatedAt_1)
                            val _tmpMessage: String
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage)
                            val _tmpFailedMessage: FailedMessage
                            // For example, the row (ride_id r1, created_at 100, failed_messagetype
                            // 2, failed_messagecreatedAt 90, failed_messagemessage x) becomes
                            // FailedMessageListItem(r1, 100, FailedMessage(2, 90, x)).
                            _tmpFailedMessage = FailedMessage(_tmpType,_tmpCreatedAt_1,_tmpMessage)
                            _item = FailedMessageListItem(_tmpRideId,_tmpCreatedAt,_tmpFailedMessage)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // Closing the cursor and releasing the pooled query happen even when
                        // mapping a row throws.
                        _statement.release()
                    }
                }
            })
    }

    /**
     * The whole array goes in one transaction, so if any row fails, none are kept; an empty array
     * commits a transaction that changes nothing.
     */
    suspend fun insertAll(failedMessages: Array<FailedMessageListItem>) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        // INSERT OR REPLACE overwrites an existing row that clashes on a unique
                        // key instead of failing.
                        insertAdapter.insert(failedMessages)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            })
    }

    /**
     * Clears the whole table in one transaction; the statement is returned to the pool in the
     * outer finally.
     */
    suspend fun deleteAll() {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
                override fun call() {
                    val _stmt: SupportSQLiteStatement = deleteAllAdapter.acquire()
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        deleteAllAdapter.release(_stmt)
                    }
                }
            })
    }

    /**
     * Deletes only the row whose ride_id and created_at both match; if nothing matches, the table
     * is left unchanged.
     */
    suspend fun deleteByKey(rideId: String, createdAt: Long) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
                override fun call() {
                    val _stmt: SupportSQLiteStatement = deleteByKeyAdapter.acquire()
                    // Slot 1 is ride_id and slot 2 is created_at, in the order the placeholders
                    // appear in the WHERE clause of FailedMessageDao_Impl2.
                    var _argIndex = 1
                    _stmt.bindString(_argIndex, rideId)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, createdAt)
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        deleteByKeyAdapter.release(_stmt)
                    }
                }
            })
    }
    /**
     * Builds the insert for one item, binding its top-level fields and then the nested
     * FailedMessage fields into five placeholders.
     */
    class FailedMessageDao_Impl(database: RoomDatabase) : EntityInsertionAdapter<FailedMessageListItem>(database) {
        override
        fun createQuery(): String {
            return "INSERT OR REPLACE INTO `failed_message_list_item` (`ride_id`,`created_at`,`failed_messagetype`,`failed_messagecreatedAt`,`failed_messagemessage`) VALUES (?,?,?,?,?)"
        }


        protected override
        fun bind(statement: SupportSQLiteStatement, entity: FailedMessageListItem) {
            statement.bindString(1, entity.rideId)
            statement.bindLong(2, entity.createdAt)
            val _tmpFailedMessage: FailedMessage = entity.failedMessage
            // The Int type is widened to Long because SQLite binds integers as 64-bit values.
            statement.bindLong(3, _tmpFailedMessage.type.toLong())
            statement.bindLong(4, _tmpFailedMessage.createdAt)
            statement.bindString(5, _tmpFailedMessage.message)
        }
    }

    /**
     * A shared statement with no arguments that empties the table; deleteAll uses it.
     */
    class FailedMessageDao_Impl1(database: RoomDatabase) : SharedSQLiteStatement(database) {
        public override
        fun createQuery(): String {
            val _query: String
            _query = "DELETE FROM failed_message_list_item"
            return _query
        }
    }

    /**
     * A shared statement with two placeholders, ride id then creation time; deleteByKey binds and
     * runs it.
     */
    class FailedMessageDao_Impl2(database: RoomDatabase) : SharedSQLiteStatement(database) {
        public override
        fun createQuery(): String {
            val _query: String
            _query = "DELETE FROM failed_message_list_item WHERE ride_id = ? AND created_at = ?"
            return _query
        }
    }
    /**
     * Returns a fresh empty typed list and does not touch the database.
     */
    companion object {
        fun getEmptyList(): List<FailedMessageListItem> {
            return emptyList()
        }
    }
}
