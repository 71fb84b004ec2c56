package app.cache;

import com.sendbird.android.Q_2;
import com.sendbird.android.n_2;

import java.util.List;

/**
 * Lookups by message id take long values; insertMessage takes the same n_2 type that getMessage
 * returns.
 */
public interface ChatMessageCache {

    int countMessages(List list);

    n_2 getMessage(long messageId);

    void clear();

    int indexOfMessage(long messageId);

    List filterMessages(List list);

    int countByChannel(String param);

    List getAllMessages();

    List getPendingMessages();

    boolean removeAll(List list);

    List getMessagesAfter(long messageId);

    int indexOfEntry(Q_2 channel);

    long insertMessage(n_2 message);

    int countSince(String param, long timestamp);
}
