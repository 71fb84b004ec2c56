/*
 * Keeps a local record of ride ids in TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY, with a
 * created_at number for each, in a Room database. It supports looking up one ride, recording a
 * ride, and pruning entries by age. The constructor prepares an upsert adapter and two reusable
 * delete statements. Each public method suspends while CoroutinesRoom.execute runs its Callable
 * off the caller's thread. Reads pass false to CoroutinesRoom.execute and use a pooled query with
 * a cancellation signal. The insert and the age-based delete pass true and also open their own
 * explicit transaction around the single statement.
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
import io.cyvenor.tada.rider.data.legacy.app.PaymentAuthHoldFailedDelivery
import java.util.concurrent.Callable
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier"])
public class PaymentAuthHoldFailedDeliveryDaoImpl(
  database: RoomDatabase,
) : PaymentAuthHoldFailedDeliveryDao {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertionAdapter<PaymentAuthHoldFailedDelivery>

  private val deleteByCreatedAtStatement: SharedSQLiteStatement

  private val deleteAllStatement: SharedSQLiteStatement

  init {
    this.__db = database
    this.insertionAdapter = object : EntityInsertionAdapter<PaymentAuthHoldFailedDelivery>(database) {
      // Recording the same conflicting key again replaces the stored row, so an insert never fails
      // on a duplicate and the later createdAt wins.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY` (`ride_id`,`created_at`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: PaymentAuthHoldFailedDelivery) {
        statement.bindString(1, entity.rideId)
        statement.bindLong(2, entity.createdAt)
      }
    }

    this.deleteByCreatedAtStatement = object : SharedSQLiteStatement(database) {
      // Rows strictly older than the bound are removed: with timestamp 5000, created_at 4999 goes
      // and 5000 is kept.
      override fun createQuery(): String = "DELETE FROM TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY WHERE created_at < ? "
    }

    this.deleteAllStatement = object : SharedSQLiteStatement(database) {
      // This statement deletes every row in the table, unlike the age-bounded statement above.
      override fun createQuery(): String = "DELETE FROM TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY"
    }
  }

  public override suspend fun findByRideId(rideId: String): PaymentAuthHoldFailedDelivery? {
    val _sql: String = "SELECT * FROM TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY WHERE ride_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, rideId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false asks CoroutinesRoom.execute to run the read without its transaction handling.
    // The signal allows a cancelled caller to stop the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<PaymentAuthHoldFailedDelivery?> {
      public override fun call(): PaymentAuthHoldFailedDelivery? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indices are resolved by column name, so the result does not depend on where ride_id
          // and created_at sit in SELECT *.
          val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "ride_id")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: PaymentAuthHoldFailedDelivery?
          if (_cursor.moveToFirst()) {
            val _tmpRideId: String
            _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _result = PaymentAuthHoldFailedDelivery(rideId = _tmpRideId, createdAt = _tmpCreatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Cleanup runs on both success and failure: the cursor closes first, and then the query
          // goes back to Room's pool for reuse.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun deleteOlderThan(timestamp: Long): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        val _stmt: SupportSQLiteStatement = deleteByCreatedAtStatement.acquire()
        var _argIndex: Int = 1
        // Index 1 is the single placeholder in the DELETE query. The value is bound before the
        // transaction opens.
        _stmt.bindLong(_argIndex, timestamp)
        try {
          // If executeUpdateDelete throws, the transaction is ended without being marked
          // successful, so no rows are removed.
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          deleteByCreatedAtStatement.release(_stmt)
        }
      }
    })
  }

  public override suspend fun insert(delivery: PaymentAuthHoldFailedDelivery): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // The insert runs inside this transaction so that a failure in bind or execution rolls it
        // back through endTransaction.
        __db.beginTransaction()
        try {
          insertionAdapter.insert(delivery)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    /**
     * The list is empty because ride_id binds as a string and created_at as a long, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
