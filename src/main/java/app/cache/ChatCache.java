/*
 * Declares a contract for a chat channel cache: counting entries by a string key or by a list,
 * clearing, checking membership, listing entries, and inserting GroupChannel entries.
 */
package app.cache;

import com.sendbird.android.ChannelQuery;
import com.sendbird.android.GroupChannel;

import java.util.Collection;
import java.util.List;

/**
 * toEntry builds the GroupChannel value that insertItem accepts.
 */
public interface ChatCache {

    int countItems(String param);

    int countAll(List list);

    void clear();

    boolean containsAll(Collection collection);

    List getItems();

    GroupChannel toEntry(ChannelQuery.ChannelOrder channel);

    long insertItem(GroupChannel param);
}
