/*
 * A Room DAO for the local COD end-event table that stores one status per ride id. Writes go
 * through a prepared insert adapter inside a transaction, reads build a pooled query and map the
 * first row back to a CodEndEvent, and deleteAll clears the table with a shared statement. Every
 * operation is a suspend call run by CoroutinesRoom.execute, and the CodStatus column is converted
 * to and from an Int by TadaTypeConverters both ways.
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
import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.db.TadaTypeConverters
import java.util.concurrent.Callable

class CodEndEventDao(private val __db: RoomDatabase) :
    CodEventDao {
    /**
     * One converter instance serves both directions: fromCodStatus for binding on insert and
     * toCodStatus for reading rows back.
     */
    private val typeConverters = TadaTypeConverters()

    /**
     * INSERT OR REPLACE means a row that clashes on a unique key is replaced rather than failing
     * the insert.
     */
    private val insertAdapter: EntityInsertionAdapter<CodEndEvent> =
        object : EntityInsertionAdapter<CodEndEvent>(__db) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `TABLE_NAME_LOCAL_COD_END_EVENT` (`ride_id`,`cod_status`) VALUES (?,?)"
            }

            // Placeholders are bound in column order: 1 is ride_id, and 2 is cod_status as an
            // integer, or SQL NULL when the converter returns null.
            override fun bind(statement: SupportSQLiteStatement, entity: CodEndEvent) {
                statement.bindString(1, entity.rideId)
                val _tmp: Int? = typeConverters.fromCodStatus(entity.codStatus)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmp.toLong())
                }
            }
        }

    /**
     * A shared statement is compiled once and reused; each use must acquire it and then release
     * it.
     */
    private val deleteAllAdapter: SharedSQLiteStatement =
        object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String
                _query = "DELETE FROM TABLE_NAME_LOCAL_COD_END_EVENT"
                return _query
            }
        }

    /**
     * The insert runs inside its own transaction, so if it throws, endTransaction without
     * setTransactionSuccessful rolls it back.
     */
    override suspend fun insert(codEndEvent: CodEndEvent) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            override fun call() {
                __db.beginTransaction()
                try {
                    insertAdapter.insert(codEndEvent)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun findByRideId(rideId: String): CodEndEvent? {
        val _sql = "SELECT * FROM TABLE_NAME_LOCAL_COD_END_EVENT WHERE ride_id = ?"
        // The pooled query has one argument slot, filled with rideId, and is released together
        // with the cursor in the finally block.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, rideId)
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<CodEndEvent?> {
                override fun call(): CodEndEvent? {
                    val _cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfRideId = getColumnIndexOrThrow(_cursor, "ride_id")
                        val _cursorIndexOfCodStatus = getColumnIndexOrThrow(_cursor, "cod_status")
                        val _result: CodEndEvent?
                        if(_cursor.moveToFirst()) {
                            val _tmpRideId: String
                            _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
                            val _tmpCodStatus: Int?
                            if (_cursor.isNull(_cursorIndexOfCodStatus)) {
                                _tmpCodStatus = null
                            } else {
                                _tmpCodStatus = _cursor.getInt(_cursorIndexOfCodStatus)
                            }
                            val _tmpCodStatus_1: CodStatus?
                            _tmpCodStatus_1 = typeConverters.toCodStatus(_tmpCodStatus)
                            // If the converter yields no CodStatus for the stored value, the read
                            // throws instead of returning an event with a missing status.
                            if (_tmpCodStatus_1 == null) {
                                throw IllegalStateException("Expected NON-NULL 'io.cyvenor.tada.rider.`data`.legacy.app.CodStatus', but it was NULL.")
                            }
                            _result = CodEndEvent(_tmpRideId,_tmpCodStatus_1)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    /**
     * Deletes every row in one transaction; the statement is released in the outer finally, so it
     * goes back to the pool even if the delete fails.
     */
    override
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
     * Returns a fresh empty list and does not touch the database.
     */
    companion object {
        fun getEmptyList(): List<Any> {
            return emptyList()
        }
    }
}
