/*
 * Declares shared channel state made of SavedPlaceEntry values: a current entry, a pending entry,
 * a settable list, add and remove, and a loading flag.
 */
package app.channel2;

import kotlin.coroutines.Continuation;

import java.util.List;

import app.savedplaces.SavedPlaceEntry;

public interface ChannelManager {

    SavedPlaceEntry getCurrentChannel();

    SavedPlaceEntry getPendingChannel();

    List getChannels();

    void setLoading(boolean param);

    /**
     * Takes a Continuation and returns Object, the Kotlin suspend shape, so the result may arrive
     * later.
     */
    Object loadChannel(SavedPlaceEntry channel, Continuation continuation);

    Object fetchChannels(Continuation continuation);

    boolean isConnected();

    void setChannels(List list);

    void addChannel(SavedPlaceEntry channel);

    void removeChannel(SavedPlaceEntry channel);
}
