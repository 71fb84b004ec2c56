package app.cache;

import com.sendbird.android.Q_2;
import com.sendbird.android.W_2;

import java.util.Collection;
import java.util.List;

/**
 * toEntry builds the Q_2 value that insertItem accepts.
 */
public interface ChatCache {

    int countItems(String param);

    int countAll(List list);

    void clear();

    boolean containsAll(Collection collection);

    List getItems();

    Q_2 toEntry(W_2.e_2 channel);

    long insertItem(Q_2 param);
}
