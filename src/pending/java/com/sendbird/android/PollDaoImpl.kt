/*
 * Stores polls in one SQLite table through the BaseDao insert, query, update and delete helpers.
 * saveMessage tries an insert first. When that insert throws SQLException, it falls back to
 * updatePoll, which merges the incoming poll with the stored row inside a writer transaction.
 * toContentValues writes each row as the serialized poll plus a timestamp taken from the poll or
 * its newest option. readPoll rebuilds a poll from that serialized blob alone. getStoredMessage
 * lookups skip rows flagged as deleted.
 */
package com.sendbird.android

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.cache.ChatStore
import logging.LogCategory
import logging.Logger
import kotlin.math.max

internal class PollDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) :
    BaseDao(writer, reader), ChatStore<Poll> {
    override fun saveMessage(poll: Poll): Poll {
        Logger.debug(LogCategory.DB, ">> PollDaoImpl::upsert(): $poll")
        return try {
            insert("sendbird_poll_table", poll.toContentValues())
            poll
        } catch (e: SQLException) {
            // A failed insert is treated as an existing row, so the caller gets the merged poll,
            // or its own poll when no stored row is found.
            updatePoll(poll)
        }
    }

    override fun getStoredMessage(msgId: Long): Poll? {
        return findPoll(msgId, false)
    }

    private fun findPoll(pollId: Long, includeDeleted: Boolean): Poll? {
        Logger.debug(
            LogCategory.DB, ">> PollDaoImpl::get()." +
                    " pollId: $pollId, includeDeleted: $includeDeleted"
        )
        val selection: String
        val selectionArgs: Array<String>
        // With includeDeleted false, the extra deleted = '0' clause hides soft-deleted rows. With
        // true, any row with the id matches.
        if (includeDeleted) {
            selection = "poll_id = ?"
            selectionArgs = arrayOf(pollId.toString())
        } else {
            selection = "poll_id = ? AND deleted = ?"
            selectionArgs = arrayOf(pollId.toString(), "0")
        }
        var cursor: Cursor? = null
        try {
            cursor = query(
                "sendbird_poll_table",
                SUMMARY_COLUMNS,
                selection,
                selectionArgs,
                null
            )
            // A null or empty cursor yields null. Otherwise only the first matching row is
            // decoded.
            if (cursor == null || cursor.count == 0) {
                return null
            }
            cursor.moveToFirst()
            return cursor.readPoll()
        } finally {
            cursor?.run { if (!isClosed) close() }
        }
    }

    private fun updatePoll(row: Poll): Poll {
        Logger.debug(LogCategory.DB, ">> PollDaoImpl::update(): $row")
        try {
            getWriter().beginTransaction()
            // Takes the newer of the poll and option timestamps, or -1 when neither exists. For
            // example, poll 100 with options 150 and 120 gives 150.
            val updatedAt = max(
                row.details?.updatedAt ?: -1L,
                row.details?.options?.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
            )
            // This early return still reaches the finally block, so the transaction ends without
            // being marked successful and the input row is returned unchanged.
            val storedPoll = findPoll(row.pollId, true) ?: return row
            val mergedPoll = Poll.merge(row, storedPoll)
            val storedRow = mergedPoll.toContentValues()
            // With a known timestamp, a stored row that is newer is left untouched
            if (updatedAt > 0L) {
                update(
                    "sendbird_poll_table",
                    storedRow,
                    "poll_id = ? AND updated_at <= ?",
                    arrayOf(row.pollId.toString(), updatedAt.toString())
                )
            } else {
                update(
                    "sendbird_poll_table",
                    storedRow,
                    "poll_id = ?",
                    arrayOf(row.pollId.toString())
                )
            }
            // Marking success lets endTransaction commit. Without it, the update is rolled back.
            getWriter().setTransactionSuccessful()
            Logger.debug(LogCategory.DB, "mergedPoll: $mergedPoll")
            return mergedPoll
        } finally {
            getWriter().endTransaction()
        }
    }

    protected fun Poll.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("poll_id", pollId)
        values.put("title", title)

        // Without details, only poll_id and title are written, and the timestamp and blob columns
        // are left out of the values.
        details?.also {
            values.put("serialized_data", this.toByteArray())
            values.put("created_at", it.createdAt)

            val updatedAt = max(
                it.updatedAt,
                if (it.options.isEmpty()) -1L else it.options.maxByOrNull {it.updatedAt}!!.updatedAt
            )
            values.put("updated_at", updatedAt)
        }
        return values
    }

    protected fun Cursor.readPoll(): Poll {
        // getColumnIndex needs serialized_data in the query projection, which SUMMARY_COLUMNS
        // supplies.
        val data = getBlob(getColumnIndex("serialized_data"))
        return Poll.fromByteArray(data)
    }

    override fun clear(): Int {
        Logger.debug(LogCategory.DB, ">> PollDaoImpl::clear()")
        // A null where clause deletes every row, and the deleted row count is returned.
        return delete("sendbird_poll_table", null, null)
    }

    companion object {
        private val COLUMNS = arrayOf(
            "poll_id",
            "title",
            "created_at",
            "updated_at",
            "deleted",
            "serialized_data"
        )
        private val SUMMARY_COLUMNS = arrayOf(
            "poll_id",
            "title",
            "serialized_data"
        )
    }
}
