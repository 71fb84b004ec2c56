package app.cache;

import com.sendbird.android.Poll;

/**
 * saveMessage takes and returns a Poll; clear returns an int, unlike the void clear of the other
 * caches.
 */
public interface ChatStore {

    Poll getStoredMessage(long messageId);

    int clear();

    Poll saveMessage(Poll channel);
}
