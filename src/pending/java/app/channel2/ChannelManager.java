package app.channel2;

import Sh.d_2;

import java.util.List;

import app.savedplaces.SavedPlaceEntry;

/**
 * loadChannel and fetchChannels take a continuation; the other members are plain calls.
 */
public interface ChannelManager {

    SavedPlaceEntry getCurrentChannel();

    SavedPlaceEntry getPendingChannel();

    List getChannels();

    void setLoading(boolean param);

    Object loadChannel(SavedPlaceEntry channel, d_2 continuation);

    Object fetchChannels(d_2 continuation);

    boolean isConnected();

    void setChannels(List list);

    void addChannel(SavedPlaceEntry channel);

    void removeChannel(SavedPlaceEntry channel);
}
