package app.cache;

import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;

import java.util.List;

/**
 * Lookups by message id take long values; insertMessage takes the same BaseMessage type that getMessage
 * returns.
 */
public interface ChatMessageCache {

    int countMessages(List list);

    BaseMessage getMessage(long messageId);

    void clear();

    int indexOfMessage(long messageId);

    List filterMessages(List list);

    int countByChannel(String param);

    List getAllMessages();

    List getPendingMessages();

    boolean removeAll(List list);

    List getMessagesAfter(long messageId);

    int indexOfEntry(GroupChannel channel);

    long insertMessage(BaseMessage message);

    int countSince(String param, long timestamp);
}
