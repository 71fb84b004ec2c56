package app.cache;

import com.sendbird.android.B0_2;

/**
 * saveMessage takes and returns a B0_2; clear returns an int, unlike the void clear of the other
 * caches.
 */
public interface ChatStore {

    B0_2 getStoredMessage(long messageId);

    int clear();

    B0_2 saveMessage(B0_2 channel);
}
