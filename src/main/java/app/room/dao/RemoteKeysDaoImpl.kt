/*
 * Saves and reads one page number per mediator id in the remote_keys table of a Room database.
 * insert upserts the page for a mediator, findByMediatorId reads it back, and deleteByMediatorId
 * removes it. The constructor builds the insert adapter and two shared delete statements once. The
 * three suspend methods route their work through CoroutinesRoom.execute, and the write methods
 * wrap their single statement in an explicit transaction.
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
import io.cyvenor.tada.rider.data.legacy.app.RemoteKeys
import java.util.concurrent.Callable
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier"])
public class RemoteKeysDaoImpl(
  database: RoomDatabase,
) : RemoteKeysDao {
  private val __db: RoomDatabase

  private val insertionAdapter: EntityInsertionAdapter<RemoteKeys>

  private val deleteByMediatorIdStatement: SharedSQLiteStatement

  private val deleteAllStatement: SharedSQLiteStatement

  init {
    this.__db = database
    this.insertionAdapter = object : EntityInsertionAdapter<RemoteKeys>(database) {
      // For a mediator id that conflicts with a stored key, OR REPLACE overwrites the old page
      // instead of raising a constraint error.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `remote_keys` (`mediator_id`,`page`) VALUES (?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: RemoteKeys) {
        statement.bindString(1, entity.mediatorId)
        // The page is an Int, widened to Long because SQLite binding takes a long. It is read back
        // with getInt.
        statement.bindLong(2, entity.page.toLong())
      }
    }

    this.deleteByMediatorIdStatement = object : SharedSQLiteStatement(database) {
      // This is an exact match on mediator_id, so only rows for that one id are removed. An
      // unknown id deletes nothing and does not fail.
      override fun createQuery(): String = "DELETE FROM remote_keys WHERE mediator_id = ? "
    }

    this.deleteAllStatement = object : SharedSQLiteStatement(database) {
      // This statement deletes every row in remote_keys, unlike the statement above, which is
      // limited to one mediator id.
      override fun createQuery(): String = "DELETE FROM remote_keys"
    }
  }

  public override suspend fun findByMediatorId(mediatorId: String): RemoteKeys? {
    val _sql: String = "SELECT * FROM remote_keys WHERE mediator_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, mediatorId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The read runs off the caller's thread without Room's transaction handling. Cancelling the
    // coroutine can cancel the query through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<RemoteKeys?> {
      public override fun call(): RemoteKeys? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Looking columns up by name throws IllegalArgumentException if the table lacks
          // mediator_id or page.
          val _cursorIndexOfMediatorId: Int = getColumnIndexOrThrow(_cursor, "mediator_id")
          val _cursorIndexOfPage: Int = getColumnIndexOrThrow(_cursor, "page")
          val _result: RemoteKeys?
          if (_cursor.moveToFirst()) {
            val _tmpMediatorId: String
            _tmpMediatorId = _cursor.getString(_cursorIndexOfMediatorId)
            val _tmpPage: Int
            _tmpPage = _cursor.getInt(_cursorIndexOfPage)
            _result = RemoteKeys(mediatorId = _tmpMediatorId, page = _tmpPage)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Both resources are freed in finally, so a failing getString or getInt still returns
          // the query to the pool.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun deleteByMediatorId(mediatorId: String): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // The shared statement is taken here and given back in the outer finally, so concurrent
        // callers do not keep one another's bound arguments.
        val _stmt: SupportSQLiteStatement = deleteByMediatorIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, mediatorId)
        try {
          __db.beginTransaction()
          try {
            // The deleted-row count is ignored, and a missing mediator id is not reported.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          deleteByMediatorIdStatement.release(_stmt)
        }
      }
    })
  }

  public override suspend fun insert(keys: RemoteKeys): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      @Suppress(names = ["UNCHECKED_CAST"])
      public override fun call(): Unit {
        // Without setTransactionSuccessful being reached, endTransaction undoes the insert, so a
        // failed write leaves the previous page in place.
        __db.beginTransaction()
        try {
          insertionAdapter.insert(keys)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
