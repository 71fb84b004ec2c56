/*
 * Keeps a local message store in sync with per-channel in-memory caches of pending and failed
 * messages, and tells registered PendingMessageHandler instances when a message changes status.
 * Store work runs as DataCallback objects against the MessageDao; cache work goes through
 * updateMemoryCache, which moves each message between the pending and failed lists by request id
 * and records the change as a MessageUpsert. notifyUpsertResults then hands every real status
 * change to the handlers through SendBird.dispatch. Both cache maps are plain HashMaps shared
 * behind one ReentrantLock, and the private cache helpers assume the caller already holds it. One
 * shared instance is reached through getInstance.
 */
package com.sendbird.android;

import database.MessageDao;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

class MessageDataSource extends BaseDataSource<MessageDao> {

    // Cache any messages whose status is pending by a channel
    private final Map<String, List<BaseMessage>> pendingMessages = new HashMap<>();

    // Cache any messages whose status is failed by a channel
    private final Map<String, List<BaseMessage>> failedMessages = new HashMap<>();

    // Any components that want to get notified about the change
    private final Map<String, PendingMessageHandler> handlers = new ConcurrentHashMap<>();

    /**
     * Guards pendingMessages, failedMessages and the lists inside them; handlers is a
     * ConcurrentHashMap and is read without this lock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Handlers run inside the dispatched Runnable rather than on the caller's thread, so the
     * caller never waits on them. With three results, one of them NOTHING, and two handlers,
     * onUpdate is called four times, each time with the newer message of a changed result.
     */
    private void notifyUpsertResults(final List<MessageUpsert> results) {
        Logger.logFormat(">> MessageDataSource::notifyUpsertResults results size: %s", results.size());
        SendBird.dispatch(new Runnable() {
            @Override
            public void run() {
                Logger.logFormat("handlers: %s", handlers.values().size());

                for (int i = 0; i < results.size(); i++) {
                    // Only thing we care is if the status has been updated... if so, notify
                    if (results.get(i).getType() != MessageUpsert.PendingTransition.NOTHING) {
                        for (final PendingMessageHandler handler : handlers.values()) {
                            handler.onUpdate(results.get(i).latest);
                        }
                    }
                }
            }
        });
    }

    /**
     * The caller must hold lock. Only PENDING and FAILED messages are cached; any other status,
     * such as SUCCEEDED, is not stored, so a message that succeeds just drops out of both caches.
     * A channel's list is created the first time one of its messages arrives.
     */
    private void addToMemoryCache(BaseMessage message) {
        Logger.logFormat(">> MessageDataSource:: messageId: %s, requestId: %s", message.getMessageId(), message.getRequestId());
        if (message.getSendingStatus() == BaseMessage.SendingStatus.PENDING) {
            List<BaseMessage> messages = pendingMessages.get(message.getChannelUrl());
            if (messages == null) {
                messages = new ArrayList<>();
                messages.add(message);
                pendingMessages.put(message.getChannelUrl(), messages);
            } else {
                messages.add(message);
            }
        } else if (message.getSendingStatus() == BaseMessage.SendingStatus.FAILED) {
            List<BaseMessage> messages = failedMessages.get(message.getChannelUrl());
            if (messages == null) {
                messages = new ArrayList<>();
                messages.add(message);
                failedMessages.put(message.getChannelUrl(), messages);
            } else {
                messages.add(message);
            }
        }
    }

    /**
     * Matches by request id, not message id, and looks in the pending list first, then falls back
     * to the failed list. It returns the removed instance, or null if neither list holds it. The
     * caller must hold lock.
     */
    private BaseMessage removeFromPendingCache(BaseMessage message) {
        Logger.logFormat(">> MessageDataSource::unsafeRemoveMemoryCache messageId: %s, requestId: %s", message.getMessageId(), message.getRequestId());
        List<BaseMessage> messages = pendingMessages.get(message.getChannelUrl());
        if (messages != null) {
            BaseMessage existing = findAndDelete(messages, message.getRequestId());
            if (existing != null) {
                return existing;
            }
        }
        return removeFromFailedCache(message);
    }

    private BaseMessage removeFromFailedCache(BaseMessage message) {
        Logger.logFormat(">> MessageDataSource::unsafeRemoveMemoryFailedMessage messageId: %s, requestId: %s", message.getMessageId(), message.getRequestId());
        BaseMessage existing =  null;
        List<BaseMessage> messages = failedMessages.get(message.getChannelUrl());
        if (messages != null) {
            existing = findAndDelete(messages, message.getRequestId());
        }
        return existing;
    }

    /**
     * Removes any cached copy first and then re-adds the new message under its own status, so a
     * message is in at most one list. Example: a cached PENDING message comes back FAILED; it
     * leaves the pending list, joins the failed list, and the result is PENDING_TO_FAILED.
     */
    private MessageUpsert updateMemoryCacheEntry(BaseMessage message) {
        Logger.logFormat(">> MessageDataSource::unsafeUpdateMemoryCache messageId: %s, requestId: %s", message.getMessageId(), message.getRequestId());

        BaseMessage existing = removeFromPendingCache(message);
        addToMemoryCache(message);

        MessageUpsert.PendingTransition transition = MessageUpsert.PendingTransition.NOTHING;
        if (existing != null) {
            // Pairs not named below, such as FAILED to FAILED or PENDING to PENDING, keep the
            // NOTHING transition, so they cause no handler callbacks.
            switch (existing.getSendingStatus()) {
                case FAILED:
                    switch (message.getSendingStatus()) {
                        case SUCCEEDED:
                            transition = MessageUpsert.PendingTransition.FAILED_TO_SUCCEEDED;
                            break;
                        case PENDING:
                            transition = MessageUpsert.PendingTransition.FAILED_TO_PENDING;
                            break;
                    }
                    break;
                case PENDING:
                    switch (message.getSendingStatus()) {
                        case FAILED:
                            transition = MessageUpsert.PendingTransition.PENDING_TO_FAILED;
                            break;
                        case SUCCEEDED:
                            transition = MessageUpsert.PendingTransition.PENDING_TO_SUCCEEDED;
                            break;
                    }
                    break;
            }
        } else {
            // With no cached predecessor, only a new PENDING message counts as created; a
            // first-seen FAILED or SUCCEEDED message yields NOTHING.
            if (message.getSendingStatus() == BaseMessage.SendingStatus.PENDING) {
                transition = MessageUpsert.PendingTransition.PENDING_CREATED;
            }
        }

        // The first argument is the cached instance that was replaced, or null when there was
        // none.
        return new MessageUpsert(existing, message, transition);
    }

    private List<MessageUpsert> updateMemoryCache(List<BaseMessage> messages) {
        Logger.logFormat(">> MessageDataSource::updateMemoryCache messages size: %s", messages.size());

        List<MessageUpsert> results;
        // The lock is held for the whole batch, so other threads never see a batch half applied to
        // the caches.
        lock.lock();
        try {
            results = new ArrayList<>();
            for (BaseMessage message : messages) {
                results.add(updateMemoryCacheEntry(message));
            }
        } finally {
            lock.unlock();
        }
        return results;
    }

    private List<MessageUpsert> updateMemoryCacheAndNotify(List<BaseMessage> messages) {
        Logger.logFormat(">> MessageDataSource:: messages size: %s", messages.size());

        List<MessageUpsert> results = updateMemoryCache(messages);
        notifyUpsertResults(results);
        return results;
    }

    private boolean isDisabled() {
        return SendBird.hasNoCurrentUser();
    }

    private void clearMemoryCacheForChannels(List<String> channels) {
        Logger.logFormat(">> MessageDataSource::clearMemoryCache(), channels: %s", channels.size());

        lock.lock();
        try {
            for (String channel : channels) {
                pendingMessages.remove(channel);
                failedMessages.remove(channel);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Linear scan that removes only the first entry with an equal request id; removing through the
     * iterator avoids a ConcurrentModificationException during the loop.
     */
    private BaseMessage findAndDelete(List<BaseMessage> messages, String requestId) {
        Logger.logFormat(">> MessageDataSource::findAndDelete find %s in messages: %s", requestId, messages.size());
        for (Iterator<BaseMessage> it = messages.iterator(); it.hasNext(); ) {
            BaseMessage message = it.next();
            if (message.getRequestId().equals(requestId)) {
                it.remove();
                return message;
            }
        }
        return null;
    }

    /**
     * The holder class creates the instance on first use, and class initialization makes that
     * creation thread-safe.
     */
    public static MessageDataSource getInstance() {
        return MessageDataSourceHolder.INSTANCE;
    }

    /**
     * Each message the DAO returns for the poll id is cast to PollMessage, so a message of any
     * other type would throw ClassCastException. The poll is applied to each before the list goes
     * back to the DAO and is returned.
     */
    List<BaseMessage> updatePoll(final Poll poll) {
        Logger.logFormat(">> MessageDataSource::updatePoll(). poll: %s", poll);
        return runOnDb(new DataCallback<MessageDao, List<BaseMessage>>() {
            @Override
            public List<BaseMessage> execute(MessageDao database) {
                List<BaseMessage> messages = database.getMessagesAfter(poll.getPollId());
                for (BaseMessage base : messages) {
                    ((PollMessage) base).applyPoll(poll);
                }
                database.removeAll(messages);
                return messages;
            }
        }, Collections.<BaseMessage>emptyList());
    }

    BaseMessage updateReaction(final DeliveryStatus status) {
        Logger.log(">> MessageDataSource::updateReaction()");
        return runOnDb(new DataCallback<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage execute(MessageDao database) {
                // The message is written back only when applyReaction reports a change; when the
                // id is unknown or nothing changed, the result is null.
                BaseMessage base = database.getMessage(status.getMessageId());
                if (base != null && base.applyReaction(status)) {
                    database.insertMessage(base);
                    return base;
                }
                return null;
            }
        }, null);
    }

    BaseMessage updateThreadInfo(final ReadStatus status) {
        Logger.log(">> MessageDataSource::updateThreadInfo()");
        return runOnDb(new DataCallback<MessageDao, BaseMessage>() {
            @Override
            public BaseMessage execute(MessageDao database) {
                // Same pattern as updateReaction: null unless the message exists and
                // applyThreadInfo reports a change.
                BaseMessage base = database.getMessage(status.getMessageId());
                if (base != null && base.applyThreadInfo(status)) {
                    database.insertMessage(base);
                    return base;
                }
                return null;
            }
        }, null);
    }

    MessageUpsert upsert(final BaseMessage message) {
        Logger.logFormat(">> MessageDataSource::upsert() messageId:[%s], requestId: [%s]", message.getMessageId(), message.getRequestId());
        // Returns null without touching the store or the caches when no user is signed in.
        if (isDisabled()) return null;
        // A message with a zero id and no sender is rejected here and returns null.
        if (message.getMessageId() == 0 && message.getSender() == null) {
            return null;
        }

        runOnDb(new DataCallback<MessageDao, Long>() {
            @Override
            public Long execute(MessageDao database) {
                return database.insertMessage(message);
            }
        }, null);

        // The singleton list gives exactly one result, so get(0) always finds an element.
        return updateMemoryCacheAndNotify(Collections.singletonList(message)).get(0);
    }

    List<MessageUpsert> upsertAll(final List<BaseMessage> messages) {
        Logger.logFormat(">> MessageDataSource:: messages size: %s", messages.size());
        return upsertAll(messages, true);
    }

    /**
     * With notify set to false the caches are still updated and the results still returned, but no
     * handler is called.
     */
    List<MessageUpsert> upsertAll(final List<BaseMessage> messages, boolean notify) {
        Logger.logFormat(">> MessageDataSource::upsertAll(), messages size: %s, notify: %s", messages.size(), notify);
        if (isDisabled()) return Collections.<MessageUpsert>emptyList();

        runOnDb(new DataCallback<MessageDao, Boolean>() {
            @Override
            public Boolean execute(MessageDao database) {
                return database.removeAll(messages);
            }
        }, true);
        List<MessageUpsert> results = updateMemoryCache(messages);
        if (notify) {
            notifyUpsertResults(results);
        }
        return results;
    }

    void markAsFailed(List<BaseMessage> messages) {
        Logger.logFormat(">> messages size: %s", messages.size());
        final List<BaseMessage> failed = new ArrayList<>();
        for (BaseMessage message : messages) {
            // Changes are made on copies, so the caller's messages keep their original status and
            // resendable flag.
            BaseMessage copy = BaseMessage.copy(message);
            copy.sendingStatus = BaseMessage.SendingStatus.FAILED;
            copy.setResendable(false);
            failed.add(copy);
        }
        runOnDbWithOption(new DataCallback<MessageDao, Boolean>() {
            @Override
            public Boolean execute(MessageDao database) {
                return database.removeAll(failed);
            }
        }, true, false);
        // Unlike upsertAll, this always notifies; a copy whose original was cached as PENDING
        // reports PENDING_TO_FAILED.
        notifyUpsertResults(updateMemoryCache(failed));
    }

    /**
     * Clears MessageDbHelper and then the DAO; the in-memory caches are left as they are, and
     * clearMemoryCache handles them.
     */
    boolean clearDb() {
        MessageDbHelper.getInstance().clearAll();
        Logger.log(">> MessageDataSource::clearDb()");
        return runOnDbWithOption(new DataCallback<MessageDao, Boolean>() {
            @Override
            public Boolean execute(MessageDao database) {
                database.clear();
                return true;
            }
        }, true, true);
    }

    void clearMemoryCache() {
        Logger.log(">> MessageDataSource::clearMemoryCache()");
        lock.lock();
        try {
            failedMessages.clear();
            pendingMessages.clear();
        } finally {
            lock.unlock();
        }
    }

    int delete(final long messageId) {
        Logger.logFormat(">> MessageDataSource::delete(), messageId = %s", messageId);
        return runOnDbWithOption(new DataCallback<MessageDao, Integer>() {
            @Override
            public Integer execute(MessageDao database) {
                return database.indexOfMessage(messageId);
            }
        }, 0, false);
    }

    /**
     * MessageDbHelper and the memory cache for the channel are cleared before the DAO callback
     * runs; the Integer returned is the callback's result, with 0 as the fallback.
     */
    int deleteAllByChannel(final String channelUrl) {
        Logger.logFormat(">> MessageDataSource::deleteAll(): %s", channelUrl);
        MessageDbHelper.getInstance().clearChannels(Collections.singletonList(channelUrl));
        clearMemoryCacheForChannels(Collections.singletonList(channelUrl));
        return runOnDbWithOption(new DataCallback<MessageDao, Integer>() {
            @Override
            public Integer execute(MessageDao database) {
                return database.countByChannel(channelUrl);
            }
        }, 0, false);
    }

    int deleteAllMessages(final List<String> channels) {
        Logger.logFormat(">> MessageDataSource::deleteAll(): %s", channels.size());
        MessageDbHelper.getInstance().clearChannels(channels);
        clearMemoryCacheForChannels(channels);
        return runOnDbWithOption(new DataCallback<MessageDao, Integer>() {
            @Override
            public Integer execute(MessageDao database) {
                return database.countMessages(channels);
            }
        }, 0, false);
    }

    int deleteAllBefore(final String channelUrl, final long messageOffset) {
        Logger.logFormat(">> MessageDataSource::deleteAllBefore(), messageOffset = %s", messageOffset);
        return runOnDbWithOption(new DataCallback<MessageDao, Integer>() {
            @Override
            public Integer execute(MessageDao database) {
                return database.countSince(channelUrl, messageOffset);
            }
        }, 0, false);
    }

    /**
     * Removal goes through removeFromPendingCache, so a cached FAILED message with the same
     * request id is removed too. Handlers get the message passed in here, not the cached instance
     * that was removed.
     */
    void cancelMessage(final BaseMessage message, boolean notify) {
        Logger.logFormat(">> MessageDataSource::cancelMessage(), requestId = %s, notify: %s", message.getRequestId(), notify);

        runOnDbWithOption(new DataCallback<MessageDao, List<Long>>() {
            @Override
            public List<Long> execute(MessageDao database) {
                return database.filterMessages(Collections.singletonList(message));
            }
        }, Collections.<Long>emptyList(), false);

        lock.lock();
        try {
            removeFromPendingCache(message);
        } finally {
            lock.unlock();
        }

        if (notify) {
            SendBird.dispatch(new Runnable() {
                @Override
                public void run() {
                    for (PendingMessageHandler handler : handlers.values()) {
                        handler.onCanceled(message);
                    }
                }
            });
        }
    }

    /**
     * 0 is the fallback count passed to runOnDb.
     */
    int getCount(final GroupChannel channel) {
        Logger.logFormat(">> MessageDataSource::getCount(), channelUrl=%s, chunk=%s", channel.getUrl(), channel.getMessageChunk());
        return runOnDb(new DataCallback<MessageDao, Integer>() {
            @Override
            public Integer execute(MessageDao database) {
                return database.indexOfEntry(channel);
            }
        }, 0);
    }

    @Override
    MessageDao getDatabase() {
        return LocalDatabase.getInstance().getMessageDao();
    }

    /**
     * The DAO reads run before the lock is taken, so the lock is held only while the caches are
     * filled. Lists are added to, not replaced, so entries already cached stay and a repeated load
     * adds its messages again.
     */
    void loadAllLocalMessages() {
        Logger.log(">> MessageDataSource::loadAllLocalMessages()");

        runOnDb(new DataCallback<MessageDao, Void>() {
            @Override
            public Void execute(MessageDao database) {
                List<BaseMessage> pendingMessages = database.getPendingMessages();
                List<BaseMessage> failedMessages = database.getAllMessages();
                lock.lock();
                try {
                    for (BaseMessage base : pendingMessages) {
                        List<BaseMessage> messages = MessageDataSource.this.pendingMessages.get(base.getChannelUrl());
                        if (messages == null) {
                            messages = new ArrayList<>();
                            messages.add(base);
                            MessageDataSource.this.pendingMessages.put(base.getChannelUrl(), messages);
                        } else {
                            messages.add(base);
                        }
                    }

                    for (BaseMessage messageInfo : failedMessages) {
                        List<BaseMessage> messages = MessageDataSource.this.failedMessages.get(messageInfo.getChannelUrl());
                        if (messages == null) {
                            messages = new ArrayList<>();
                            messages.add(messageInfo);
                            MessageDataSource.this.failedMessages.put(messageInfo.getChannelUrl(), messages);
                        } else {
                            messages.add(messageInfo);
                        }
                    }
                } finally {
                    lock.unlock();
                }

                Logger.log("load all local messages finished()");

                return null;
            }
        }, null);

    }

    /**
     * Returns a new flat list, so callers may change it without affecting the cache. Order within
     * a channel follows insertion order, but the channels come out in HashMap order, which is
     * unspecified. The list is empty when no user is signed in.
     */
    List<BaseMessage> loadAllPendingMessages() {
        Logger.log(">> MessageDataSource::loadAllPendingMessages()");
        if (isDisabled()) return Collections.emptyList();

        List<BaseMessage> messages;
        lock.lock();
        try {
            messages = new ArrayList<>();
            for (List<BaseMessage> messageList : pendingMessages.values()) {
                messages.addAll(messageList);
            }
        } finally {
            lock.unlock();
        }
        return messages;
    }

    /**
     * Holder class for the shared instance; its field is initialized when getInstance first
     * touches it.
     */
    private static abstract class MessageDataSourceHolder {
        private static final MessageDataSource INSTANCE = new MessageDataSource();
    }

    /**
     * Private so that the holder's INSTANCE is the only one created.
     */
    private MessageDataSource() {
    }
}
