// Stand-in for the Sendbird Chat SDK v3 entry class (com.sendbird.android.SendBird; the SDK is not on
// Maven Central): the static members the app calls, with no Sendbird server behind them. The session
// lives in memory: connect signs the given user in, disconnect signs out, and callbacks run on the
// main thread as the SDK runs them. The tree's own partial copy of the SDK class stays pending.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the SDK's session in static fields read and changed under the class lock. Unlike the SDK,
 * no call reaches a Sendbird server: connect, the user update and the push-token calls only check
 * and change these fields. The connection handlers are stored but never called, as nothing here
 * ever reconnects.
 */
public final class SendBird {
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();
    private static String appId;
    private static User currentUser;
    private static boolean autoBackgroundDetection = true;
    private static ConnectionState connectionState = ConnectionState.CLOSED;

    private SendBird() {
    }

    public static synchronized boolean init(String appId, Context context) {
        if (appId == null || appId.isEmpty()) return false;
        SendBird.appId = appId;
        return true;
    }

    public static void connect(final String userId, final ConnectHandler handler) {
        final User user;
        final SendBirdException error;
        synchronized (SendBird.class) {
            if (appId == null) {
                user = null;
                error = new SendBirdException("The SDK is not initialized.", SendBirdException.ERR_INVALID_INITIALIZATION);
            } else if (userId == null || userId.isEmpty()) {
                user = null;
                error = new SendBirdException("A user id is required.", SendBirdException.ERR_INVALID_PARAMETER);
            } else {
                if (currentUser == null || !currentUser.getUserId().equals(userId)) {
                    currentUser = new User(userId, "");
                }
                // The state jumps straight to OPEN without the CONNECTING step the SDK passes
                // through, and a user new to this stub gets an empty nickname where the SDK gives
                // the one the server holds.
                connectionState = ConnectionState.OPEN;
                user = currentUser;
                error = null;
            }
        }
        post(() -> {
            if (handler != null) handler.onConnected(user, error);
        });
    }

    public static void disconnect(final DisconnectHandler handler) {
        synchronized (SendBird.class) {
            currentUser = null;
            connectionState = ConnectionState.CLOSED;
        }
        post(() -> {
            if (handler != null) handler.onDisconnected();
        });
    }

    public static synchronized ConnectionState getConnectionState() {
        return connectionState;
    }

    public static synchronized User getCurrentUser() {
        return currentUser;
    }

    public static synchronized void addConnectionHandler(String identifier, ConnectionHandler handler) {
        if (identifier == null || identifier.isEmpty() || handler == null) return;
        connectionHandlers.put(identifier, handler);
    }

    public static synchronized ConnectionHandler removeConnectionHandler(String identifier) {
        return connectionHandlers.remove(identifier);
    }

    public static void updateCurrentUserInfo(final String nickname, final String profileUrl, final UserInfoUpdateHandler handler) {
        final SendBirdException error;
        synchronized (SendBird.class) {
            if (currentUser == null) {
                error = new SendBirdException("Connection must be made before you update the user.", SendBirdException.ERR_CONNECTION_REQUIRED);
            } else {
                // profileUrl is ignored here, whereas the SDK sets the profile image too.
                if (nickname != null) currentUser.nickname = nickname;
                error = null;
            }
        }
        post(() -> {
            if (handler != null) handler.onUpdated(error);
        });
    }

    public static void registerPushTokenForCurrentUser(final String token, final RegisterPushTokenWithStatusHandler handler) {
        final PushTokenRegistrationStatus status;
        final SendBirdException error;
        synchronized (SendBird.class) {
            if (token == null || token.isEmpty()) {
                status = PushTokenRegistrationStatus.ERROR;
                error = new SendBirdException("A push token is required.", SendBirdException.ERR_INVALID_PARAMETER);
            } else if (currentUser == null) {
                // As the SDK does: the token waits until a user is connected.
                status = PushTokenRegistrationStatus.PENDING;
                error = null;
            } else {
                status = PushTokenRegistrationStatus.SUCCESS;
                error = null;
            }
        }
        post(() -> {
            if (handler != null) handler.onRegistered(status, error);
        });
    }

    public static void unregisterPushTokenAllForCurrentUser(final UnregisterPushTokenHandler handler) {
        final SendBirdException error;
        synchronized (SendBird.class) {
            if (currentUser == null) {
                error = new SendBirdException("Connection must be made before you unregister push tokens.", SendBirdException.ERR_CONNECTION_REQUIRED);
            } else {
                error = null;
            }
        }
        post(() -> {
            if (handler != null) handler.onUnregistered(error);
        });
    }

    public static synchronized String getApplicationId() {
        return appId;
    }

    public static synchronized void addChannelHandler(String identifier, ChannelHandler handler) {
        if (identifier == null || identifier.isEmpty() || handler == null) return;
        channelHandlers.put(identifier, handler);
    }

    static synchronized List<ChannelHandler> channelHandlers() {
        return new ArrayList<>(channelHandlers.values());
    }

    public static synchronized ChannelHandler removeChannelHandler(String identifier) {
        return channelHandlers.remove(identifier);
    }

    public static synchronized void setAutoBackgroundDetection(boolean autoBackgroundDetection) {
        SendBird.autoBackgroundDetection = autoBackgroundDetection;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ConnectionState {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    public enum PushTokenRegistrationStatus {
        SUCCESS, PENDING, ERROR
    }

    /** Events of channels from other members; the stand-in's channels have none to send. */
    public abstract static class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
        }

        public void onMessageDeleted(BaseChannel channel, long msgId) {
        }

        public void onReadReceiptUpdated(GroupChannel channel) {
        }

        public void onTypingStatusUpdated(GroupChannel channel) {
        }
    }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface ConnectionHandler {
        void onReconnectStarted();

        void onReconnectSucceeded();

        void onReconnectFailed();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }
}
