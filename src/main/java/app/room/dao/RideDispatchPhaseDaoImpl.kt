/*
 * Holds a ride's dispatch phase, an Int, keyed with a ride id in the ride_dispatch_phase_db table
 * of a Room database. insert upserts a row, findFirst returns one row or null, and deleteAll
 * empties the table. The constructor builds the insert adapter and the clearing statement once.
 * Every method suspends while CoroutinesRoom.execute runs its Callable. Writes also run inside an
 * explicit beginTransaction and endTransaction pair, so a failure leaves the table unchanged.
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
import io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel
import java.util.concurrent.Callable
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier"])
public class RideDispatchPhaseDaoImpl(
  database: RoomDatabase,
) : DispatchPhaseDao {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertionAdapter<RideDispatchPhaseDbModel>

  private val deleteAllStatement: SharedSQLiteStatement

  init {
    this.__db = database
    this.insertionAdapter = object : EntityInsertionAdapter<RideDispatchPhaseDbModel>(database) {
      // A conflicting key makes SQLite replace the earlier row, so inserting a new phase for the
      // same key overwrites the stored one.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `ride_dispatch_phase_db` (`ride_id`,`dispatch_phase`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: RideDispatchPhaseDbModel) {
        statement.bindString(1, entity.rideId)
        // dispatchPhase is an Int, bound as a Long and read back with getInt. For example, phase 3
        // is stored as 3L.
        statement.bindLong(2, entity.dispatchPhase.toLong())
      }
    }

    this.deleteAllStatement = object : SharedSQLiteStatement(database) {
      override fun createQuery(): String = "DELETE FROM ride_dispatch_phase_db"
    }
  }

  public override suspend fun insert(model: RideDispatchPhaseDbModel): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        __db.beginTransaction()
        try {
          insertionAdapter.insert(model)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteAll(): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // No arguments are bound because the DELETE has no placeholders. The statement is still
        // acquired and released so it can be shared across calls.
        val _stmt: SupportSQLiteStatement = deleteAllStatement.acquire()
        try {
          __db.beginTransaction()
          try {
            // Every row is removed in a single statement. If it throws, the unfinished transaction
            // is rolled back and the rows remain.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          deleteAllStatement.release(_stmt)
        }
      }
    })
  }

  public override suspend fun findFirst(): RideDispatchPhaseDbModel? {
    // LIMIT 1 with no ORDER BY means the query does not decide which row comes back when the table
    // holds several.
    val _sql: String = "SELECT * FROM ride_dispatch_phase_db LIMIT 1"
    // The zero is the placeholder count, because the query takes no arguments.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<RideDispatchPhaseDbModel?> {
      public override fun call(): RideDispatchPhaseDbModel? {
        // The cursor holds at most one row because of LIMIT 1.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "ride_id")
          val _cursorIndexOfDispatchPhase: Int = getColumnIndexOrThrow(_cursor, "dispatch_phase")
          val _result: RideDispatchPhaseDbModel?
          if (_cursor.moveToFirst()) {
            val _tmpRideId: String
            _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
            val _tmpDispatchPhase: Int
            _tmpDispatchPhase = _cursor.getInt(_cursorIndexOfDispatchPhase)
            _result = RideDispatchPhaseDbModel(rideId = _tmpRideId, dispatchPhase = _tmpDispatchPhase)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // The cursor and the pooled query are released in finally, even when a column lookup
          // throws.
          _statement.release()
        }
      }
    })
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
