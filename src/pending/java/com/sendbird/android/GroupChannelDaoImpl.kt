/*
 * Stores group channels as rows of one SQLite table: the whole channel is kept as a serialized
 * blob, and some fields are copied into separate columns. Writes build a row with toContentValues,
 * and reads rebuild a channel with readChannel, which restores the synced-range metadata from
 * three extra columns. Batch deletes and upserts wrap the single-row calls in one transaction on
 * the writable database, so a batch commits together or rolls back. Reads go through BaseDao's
 * query helpers on the readable database.
 */
package com.sendbird.android

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import dao.GroupChannelDao
import log.LogCategory
import log.Logger

internal class GroupChannelDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : BaseDao(writer, reader), GroupChannelDao {

    /**
     * Rebuilds the channel only from serialized_data, and the synced-range columns are the only
     * other ones read. It returns null when the deserialized object is not a GroupChannel.
     */
    protected fun readChannel(cursor: Cursor): GroupChannel? {
        val el = BaseChannel.buildFromSerializedData(cursor.getBlob(cursor.getColumnIndex("serialized_data")))
        val channel = el as? GroupChannel
        // Read synced-range metadata
        val syncRangeOldest = cursor.getLong(cursor.getColumnIndex("synced_range_oldest"))
        // An oldest timestamp of 0 is how toContentValues records a missing sync requirement, so
        // setSyncRequirement is skipped. For example, a row with oldest=0 and latest=500 restores
        // no requirement.
        if (syncRangeOldest > 0L) {
            val syncRangeLatest = cursor.getLong(cursor.getColumnIndex("synced_range_latest"))
            // The flag is stored as 1 for true, and any other stored value reads as false.
            val syncRangePrevDone = cursor.getInt(cursor.getColumnIndex("synced_range_prev_done")) == 1
            channel?.setSyncRequirement(SyncRequirement(syncRangeOldest, syncRangeLatest, syncRangePrevDone))
        }
        return channel
    }

    /**
     * Boolean fields are written as 1 or 0 because ContentValues here stores them as integers.
     */
    protected fun toContentValues(channel: GroupChannel): ContentValues {
        val values = ContentValues()
        values.put("channel_url", channel.url)
        values.put("created_at", channel.createdAt)
        values.put("has_last_message", if (channel.lastMessage != null) 1 else 0)
        values.put("is_frozen", if (channel.isFrozen) 1 else 0)
        values.put("is_super", if (channel.isSuper) 1 else 0)
        values.put("is_broadcast", if (channel.isBroadcast) 1 else 0)
        values.put("is_public", if (channel.isPublic) 1 else 0)
        values.put("custom_type", channel.customType)
        values.put("member_count", channel.memberCount)
        values.put("member_state", channel.myMemberState.value)
        values.put("channel_name", channel.name)
        // When there is no last message, this uses the creation time. For example, a channel
        // created at 1000 with no messages stores 1000.
        values.put("last_message_ts", channel.lastMessage?.createdAt ?: channel.createdAt)
        values.put("serialized_data", channel.serialize())
        // 0 and false stand for no sync requirement, and readChannel relies on this 0 to skip
        // restoring one.
        values.put("synced_range_oldest", channel.syncRequirement?.oldestTs ?: 0L)
        values.put("synced_range_latest", channel.syncRequirement?.latestTs ?: 0L)
        values.put("synced_range_prev_done", if (channel.syncRequirement?.isPrevSyncDone == true) 1 else 0)
        return values
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that URL.
     */
    override fun delete(channelUrl: String): Int {
        Logger.debugFormat(LogCategory.DB, ">> GroupChannelDaoImpl::delete(), channelUrl=%s", channelUrl)
        return deleteRows("sendbird_channel_table", "channel_url = ?", arrayOf(channelUrl))
    }

    /**
     * An empty list returns 0 without opening a transaction.
     */
    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.debugFormat(LogCategory.DB, ">> GroupChannelDaoImpl::deleteAll(), size=%s", channelUrls.size)
        if (channelUrls.isEmpty()) {
            return 0
        }
        // The count sums the rows each delete removes. A URL with no row adds 0, and a duplicate
        // URL counts only once because its second delete finds nothing.
        var count = 0
        try {
            writableDatabase.beginTransaction()
            for (channelUrl in channelUrls) {
                count += delete(channelUrl)
            }
            // If this is skipped, for example because one delete throws, endTransaction rolls back
            // every delete in the batch.
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
        return count
    }

    override fun clear() {
        Logger.debug(LogCategory.DB, ">> clear")
        deleteRows("sendbird_channel_table", null, null)
    }

    /**
     * Returns false only for an empty collection, without touching the database; otherwise it
     * returns true once every upsert has committed. An exception from any upsert rolls back the
     * whole batch and propagates to the caller.
     */
    override fun upsertAll(channels: Collection<GroupChannel>): Boolean {
        Logger.debug(LogCategory.DB, ">> GroupChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        if (channels.isEmpty()) {
            return false
        }
        writableDatabase.beginTransaction()
        try {
            // toList iterates over a copy, so the loop does not run over the passed collection
            // itself.
            for (channel in channels.toList()) {
                upsert(channel)
            }
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
        return true
    }

    /**
     * Reads every row using ChannelTable's column set and drops rows whose blob does not rebuild
     * as a GroupChannel. The order of the list is the order the query returns.
     */
    override fun fetchAll(): List<GroupChannel> {
        Logger.debug(LogCategory.DB, ">> GroupChannelDaoImpl::fetchAll()")
        val channels = mutableListOf<GroupChannel>()
        try {
            readableDatabase.beginTransaction()
            val cursor = query("sendbird_channel_table", ChannelTable.columns(), null, null, null)
            // A null cursor or one with no rows returns an empty list early, and the finally block
            // still ends the transaction opened above.
            if ((cursor?.count ?: 0) == 0) {
                cursor?.close()
                return emptyList()
            }
            // use closes the cursor after the loop, even if readChannel throws.
            cursor?.use {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val channel = readChannel(it)
                    if (channel != null) {
                        channels.add(channel)
                    }
                    it.moveToNext()
                }
            }
            readableDatabase.setTransactionSuccessful()
        } finally {
            readableDatabase.endTransaction()
        }
        return channels
    }

    /**
     * Requests at most one row sorted by ChannelTable.orderBy(order), so the result is the first
     * channel in that order. It returns null when the query gives no cursor, no rows, or a blob
     * that is not a group channel.
     */
    override fun getLatestChannel(order: ChannelQuery.ChannelOrder): GroupChannel? {
        Logger.debug(LogCategory.DB, ">> GroupChannelDaoImpl::getLatestChannel()")
        val cursor =
            queryWithLimit("sendbird_channel_table", ChannelTable.columns(), null, null, ChannelTable.orderBy(order), "1")
                ?: return null
        return cursor.use {
            if (it.count == 0) {
                null
            } else {
                it.moveToFirst()
                readChannel(it)
            }
        }
    }

    /**
     * Writes the full row from toContentValues through insertOrReplace and returns that call's
     * result unchanged.
     */
    override fun upsert(channel: GroupChannel): Long {
        Logger.debugFormat(
            LogCategory.DB,
            ">> GroupChannelDaoImpl::upsert() [%s]",
            channel.url
        )
        return super.insertOrReplace("sendbird_channel_table", toContentValues(channel))
    }

    companion object
}
