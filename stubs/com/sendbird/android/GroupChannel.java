// Stand-in for the Sendbird Chat SDK v3 group channel (com.sendbird.android.GroupChannel; the SDK is
// not on Maven Central): the members the app calls. The backend opens a ride's channel on Sendbird's
// server; here a channel is held in memory from the first time its url is fetched. Another member (the
// ride's driver) writes with receive, as Sendbird's server would deliver his message; no one else
// types, and unread messages are those of other senders after the last markAsRead.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChannel extends BaseChannel {
    private static final Map<String, GroupChannel> channels = new HashMap<>();

    private long lastReadAt = 0L;

    GroupChannel(String url) {
        super(url);
    }

    static synchronized GroupChannel channel(String url) {
        GroupChannel channel = channels.get(url);
        if (channel == null) {
            channel = new GroupChannel(url);
            channels.put(url, channel);
        }
        return channel;
    }

    public static void getChannel(String channelUrl, final GroupChannelGetHandler handler) {
        final GroupChannel channel;
        final SendBirdException error;
        if (SendBird.getCurrentUser() == null) {
            channel = null;
            error = connectionRequired();
        } else if (channelUrl == null || channelUrl.isEmpty()) {
            channel = null;
            error = new SendBirdException("A channel url is required.", SendBirdException.ERR_INVALID_PARAMETER);
        } else {
            channel = channel(channelUrl);
            error = null;
        }
        SendBird.post(() -> {
            if (handler != null) handler.onResult(channel, error);
        });
    }

    /**
     * A message another member sends to the channel at [url]: kept with its messages and handed to
     * each channel handler, as Sendbird delivers it. Not part of the SDK's API.
     */
    public static UserMessage receive(String url, String senderId, String nickname, String text) {
        return receive(url, senderId, nickname, text, null);
    }

    /** The same, with the message's data (a canned line's translation key, as the driver's app sends it). */
    public static UserMessage receive(String url, String senderId, String nickname, String text, String data) {
        final GroupChannel channel = channel(url);
        final UserMessage message = new UserMessage(BaseMessage.nextMessageId(), url, System.currentTimeMillis(),
                new Sender(senderId, nickname), text, data, null);
        synchronized (channel.messages) {
            channel.messages.add(message);
        }
        SendBird.post(() -> {
            for (SendBird.ChannelHandler handler : SendBird.channelHandlers()) handler.onMessageReceived(channel, message);
        });
        return message;
    }

    public void refresh(final GroupChannelRefreshHandler handler) {
        final SendBirdException error = SendBird.getCurrentUser() == null ? connectionRequired() : null;
        SendBird.post(() -> {
            if (handler != null) handler.onResult(error);
        });
    }

    public synchronized void markAsRead() {
        lastReadAt = System.currentTimeMillis();
    }

    public int getUnreadMessageCount() {
        User user = SendBird.getCurrentUser();
        long readAt;
        synchronized (this) {
            readAt = lastReadAt;
        }
        int count = 0;
        synchronized (messages) {
            for (BaseMessage each : messages) {
                boolean mine = user != null && each.sender != null && each.sender.getUserId().equals(user.getUserId());
                if (!mine && each.createdAt > readAt) count++;
            }
        }
        return count;
    }

    /** Members other than the sender who have not read the message: none besides the connected user. */
    public int getReadReceipt(BaseMessage message) {
        return 0;
    }

    /** The connected user's own typing is not shown to them. */
    public void startTyping() {
    }

    public void endTyping() {
    }

    public List<Member> getTypingMembers() {
        return new ArrayList<>();
    }

    public interface GroupChannelGetHandler {
        void onResult(GroupChannel groupChannel, SendBirdException e);
    }

    public interface GroupChannelRefreshHandler {
        void onResult(SendBirdException e);
    }
}
