/*
 * Stores and looks up matched_ride_item rows, each a ride id paired with a created_at number, in a
 * Room database. The constructor builds an upsert adapter and a reusable delete statement once,
 * and the three suspend methods reuse them. Each method wraps its work in a Callable for
 * CoroutinesRoom.execute, which runs it away from the calling thread and suspends until it
 * returns. The lookup reads through a pooled query and builds one entity from the cursor. The
 * insert and the age-based delete each run one statement inside an explicit transaction, and both
 * pass true to CoroutinesRoom.execute.
 */
package app.room.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem
import java.util.concurrent.Callable
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier"])
public class MatchedRideItemDaoImpl(
  database: RoomDatabase,
) : MatchedRideItemDao {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertionAdapter<MatchedRideItem>

  private val deleteStatement: SharedSQLiteStatement

  init {
    this.__db = database
    this.insertionAdapter = object : EntityInsertionAdapter<MatchedRideItem>(database) {
      // OR REPLACE means an insert that conflicts on a unique or primary key removes the existing
      // row and writes the new one instead of throwing, so repeated inserts for the same key keep
      // the last createdAt.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `matched_ride_item` (`ride_id`,`created_at`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: MatchedRideItem) {
        statement.bindString(1, entity.rideId)
        statement.bindLong(2, entity.createdAt)
      }
    }

    this.deleteStatement = object : SharedSQLiteStatement(database) {
      // The comparison is strict: with timestamp 1000, a row at 999 is deleted and a row at 1000
      // stays. The statement is compiled once here and reused through acquire and release.
      override fun createQuery(): String = "DELETE FROM matched_ride_item WHERE created_at < ? "
    }
  }

  public override suspend fun findByRideId(rideId: String): MatchedRideItem? {
    val _sql: String = "SELECT * FROM matched_ride_item WHERE ride_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, rideId)
    // The signal is passed with the query so that cancelling the calling coroutine can also cancel
    // the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MatchedRideItem?> {
      public override fun call(): MatchedRideItem? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A missing
          // column throws IllegalArgumentException before any row is read.
          val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "ride_id")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MatchedRideItem?
          if (_cursor.moveToFirst()) {
            val _tmpRideId: String
            _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _result = MatchedRideItem(rideId = _tmpRideId, createdAt = _tmpCreatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws, so each
          // acquire above gets exactly one release.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun insert(item: MatchedRideItem): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction()
        try {
          insertionAdapter.insert(item)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteOlderThan(timestamp: Long): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // acquire returns the shared compiled statement, or a new one while another call holds it.
        // The outer finally hands it back even if the transaction fails.
        val _stmt: SupportSQLiteStatement = deleteStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timestamp)
        try {
          __db.beginTransaction()
          try {
            // The count of deleted rows is discarded, so deleting nothing is not an error.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          deleteStatement.release(_stmt)
        }
      }
    })
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to a String or a Long, and no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
