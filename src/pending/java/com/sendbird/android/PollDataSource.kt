/*
 * Keeps the local poll cache in sync by wrapping each change in a DataCallback job and passing it
 * to the base class's addDBJob or addDBJobForced, where the job's execute receives the PollDao.
 * Inputs are poll messages, vote notifications and poll update events. The two event jobs first
 * read the cached poll by id and do nothing, returning null, when that poll is not stored.
 */
package com.sendbird.android

import com.sendbird.android.cache.PollDao
import com.sendbird.android.log.Logger

internal object PollDataSource : BaseDataSource() {

    override fun getPollDao(): PollDao {
        return DB.getDB().pollDao
    }

    fun upsert(poll: Poll): Poll {
        Logger.debugFormat(">> PollDataSource::upsert()=%s", poll)
        return addDBJob(UpsertPollJob(poll), poll)
    }

    private class UpsertPollJob(private val poll: Poll) : DataCallback<PollDao, Poll> {
        override fun execute(dao: PollDao): Poll {
            return applyUpsert(dao)
        }

        fun applyUpsert(dao: PollDao): Poll {
            return dao.upsert(poll)
        }
    }

    fun upsertPollFrom(message: BaseMessage): Poll? {
        Logger.debug(">> PollDataSource::upsertPollFrom(). messageId:${message.messageId}, requestId: ${message.requestId}")

        // Non-poll messages, and poll messages whose poll is null, yield null without touching
        // storage.
        return if (message is PollMessage) {
            message.poll?.let {
                upsert(it)
            }
        } else {
            null
        }
    }

    fun updatePollVoteEvent(event: NotificationEvent): Poll? {
        Logger.debug(">> PollDataSource::updatePollVoteEvent(): $event")
        return addDBJob(UpdatePollVoteJob(event), null) as Poll?
    }

    private class UpdatePollVoteJob(private val event: NotificationEvent) : DataCallback<PollDao, Poll?> {
        override fun execute(dao: PollDao): Poll? {
            return applyVoteEvent(dao)
        }

        fun applyVoteEvent(dao: PollDao): Poll? {
            val poll = dao.getStoredMessage(event.pollId) ?: return null
            val details = poll.details
            if (details == null) {
                Logger.warning("cached poll detail is empty")
                return poll
            }

            var updated = false
            for (option in details.options) {
                // The call sits left of `or`, so every option's applyVoteEvent runs even after an
                // earlier one reported a change; writing `updated || ...` would skip the rest.
                updated = option.applyVoteEvent(event) or updated
            }

            // only write back when at least one option changed
            return if (updated) {
                dao.upsert(poll)
            } else {
                poll
            }
        }
    }

    fun updatePollUpdateEvent(event: PollUpdateEvent): Poll? {
        Logger.debug(">> PollDataSource::updatePollUpdateEvent(): $event")
        return addDBJob(UpdatePollUpdateJob(event), null) as Poll?
    }

    private class UpdatePollUpdateJob(private val event: PollUpdateEvent) : DataCallback<PollDao, Poll?> {
        override fun execute(dao: PollDao): Poll? {
            return applyUpdateEvent(dao)
        }

        fun applyUpdateEvent(dao: PollDao): Poll? {
            return dao.getStoredMessage(event.poll.pollId)?.let {
                // A removal calls removeDetails on the cached poll and stores it, rather than
                // deleting the row.
                if (event.status == Poll.Status.REMOVED) {
                    it.removeDetails()
                    dao.upsert(it)
                } else {
                    // The comparison returns a nullable Boolean; only an explicit true keeps the
                    // cached copy, so false or null both let the event's poll overwrite it.
                    if (Poll.isLatestVoteNewer(it, event.poll) == true) {
                        it
                    } else {
                        dao.upsert(event.poll)
                    }
                }
            }
        }
    }

    protected fun onCleared() {

    }

    protected fun clearAll(): Boolean {
        Logger.debug(">> PollDataSource::clearAll()")
        // Routed through addDBJobForced; the job itself always returns true after dao.clear().
        return addDBJobForced(ClearAllJob, true, true) as Boolean
    }

    private object ClearAllJob : DataCallback<PollDao, Boolean> {
        override fun execute(dao: PollDao): Boolean {
            return clear(dao)
        }

        fun clear(dao: PollDao): Boolean {
            dao.clear()
            return true
        }
    }

}
