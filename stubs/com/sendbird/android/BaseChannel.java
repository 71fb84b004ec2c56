// Stand-in for the Sendbird Chat SDK v3 channel base (com.sendbird.android.BaseChannel; the SDK is not
// on Maven Central): the members the app calls. A channel keeps its messages in memory; sending needs
// a connected user (SendBird.connect), who becomes the sender. Callbacks run on the main thread.
package com.sendbird.android;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Every call here works on the in-memory message list, and results reach the handler through
 * SendBird.post. Unlike the SDK, nothing goes to Sendbird's server: sends, updates and deletes
 * succeed or fail only on the connected user and the arguments given.
 */
public abstract class BaseChannel {
    final String url;
    /** Oldest first. */
    final List<BaseMessage> messages = new ArrayList<>();

    BaseChannel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    static Sender currentSender() {
        User user = SendBird.getCurrentUser();
        return user == null ? null : new Sender(user.getUserId(), user.getNickname());
    }

    static SendBirdException connectionRequired() {
        return new SendBirdException("Connection must be made.", SendBirdException.ERR_CONNECTION_REQUIRED);
    }

    public UserMessage sendUserMessage(UserMessageParams params, final SendUserMessageHandler handler) {
        final Sender sender = currentSender();
        final UserMessage message;
        if (sender == null) {
            message = null;
        } else {
            message = new UserMessage(BaseMessage.nextMessageId(), url, System.currentTimeMillis(), sender,
                    params.message, params.data, params.customType);
            synchronized (messages) {
                messages.add(message);
            }
        }
        SendBird.post(() -> {
            if (handler != null) handler.onSent(message, message == null ? connectionRequired() : null);
        });
        return message;
    }

    public FileMessage sendFileMessage(FileMessageParams params, final SendFileMessageHandler handler) {
        final Sender sender = currentSender();
        final FileMessage message;
        final SendBirdException error;
        File file = params.file;
        if (sender == null) {
            message = null;
            error = connectionRequired();
        } else if (file == null || !file.isFile()) {
            message = null;
            error = new SendBirdException("The file can't be read.", SendBirdException.ERR_INVALID_PARAMETER);
        } else {
            // Unlike the SDK, which uploads the file and gives the message the uploaded file's
            // url, the message here points at the local file's file: URI.
            message = new FileMessage(BaseMessage.nextMessageId(), url, System.currentTimeMillis(), sender,
                    params.data, params.customType, file.toURI().toString(), params.fileName, params.mimeType,
                    params.fileSize > 0 ? params.fileSize : (int) file.length());
            error = null;
            synchronized (messages) {
                messages.add(message);
            }
        }
        SendBird.post(() -> {
            if (handler != null) handler.onSent(message, error);
        });
        return message;
    }

    public void updateUserMessage(long messageId, String message, String data, String customType,
                                  final UpdateUserMessageHandler handler) {
        final Sender sender = currentSender();
        UserMessage updated = null;
        SendBirdException error = null;
        if (sender == null) {
            error = connectionRequired();
        } else {
            synchronized (messages) {
                for (BaseMessage each : messages) {
                    if (each.messageId == messageId && each instanceof UserMessage) {
                        if (each.sender == null || !each.sender.getUserId().equals(sender.getUserId())) break;
                        updated = (UserMessage) each;
                        if (message != null) updated.message = message;
                        if (data != null) updated.data = data;
                        if (customType != null) updated.customType = customType;
                        updated.translations.clear();
                    }
                }
            }
            if (updated == null) {
                error = new SendBirdException("The message can't be updated.", SendBirdException.ERR_INVALID_PARAMETER);
            }
        }
        final UserMessage result = updated;
        final SendBirdException resultError = error;
        SendBird.post(() -> {
            if (handler != null) handler.onUpdated(result, resultError);
        });
    }

    public void deleteMessage(BaseMessage message, final DeleteMessageHandler handler) {
        final Sender sender = currentSender();
        SendBirdException error = null;
        if (sender == null) {
            error = connectionRequired();
        } else if (message == null || message.sender == null || !message.sender.getUserId().equals(sender.getUserId())) {
            error = new SendBirdException("The message can't be deleted.", SendBirdException.ERR_INVALID_PARAMETER);
        } else {
            synchronized (messages) {
                messages.removeIf(each -> each.messageId == message.messageId);
            }
        }
        final SendBirdException resultError = error;
        SendBird.post(() -> {
            if (handler != null) handler.onResult(resultError);
        });
    }

    /**
     * Up to prevResultSize messages created before the timestamp (or at it, when inclusive), newest
     * first when reverse is set.
     */
    public void getPreviousMessagesByTimestamp(long ts, boolean isInclusive, int prevResultSize, boolean reverse,
                                               MessageTypeFilter messageType, String customType,
                                               final GetMessagesHandler handler) {
        final List<BaseMessage> result = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < prevResultSize; i--) {
                BaseMessage each = messages.get(i);
                boolean before = isInclusive ? each.createdAt <= ts : each.createdAt < ts;
                if (!before || !messageType.accepts(each)) continue;
                if (customType != null && !customType.equals(each.customType)) continue;
                result.add(each);
            }
        }
        if (!reverse) java.util.Collections.reverse(result);
        SendBird.post(() -> {
            if (handler != null) handler.onResult(result, null);
        });
    }

    /**
     * No translation service stands behind the stand-in: the message comes back with the
     * translations it already had, so a language asked for is missing from them.
     */
    public void translateUserMessage(final UserMessage message, List<String> targetLanguages,
                                     final TranslateUserMessageHandler handler) {
        final SendBirdException error = currentSender() == null ? connectionRequired() : null;
        SendBird.post(() -> {
            if (handler != null) handler.onTranslated(message, error);
        });
    }

    /**
     * The SDK's serialized channel carries the channel's data. Here the bytes hold only the url,
     * and buildFromSerializedData returns the channel held in memory under that url, creating an
     * empty one if none is held.
     */
    public byte[] serialize() {
        return url.getBytes(StandardCharsets.UTF_8);
    }

    public static BaseChannel buildFromSerializedData(byte[] data) {
        if (data == null) return null;
        return GroupChannel.channel(new String(data, StandardCharsets.UTF_8));
    }

    public enum MessageTypeFilter {
        ALL, USER, FILE, ADMIN;

        boolean accepts(BaseMessage message) {
            switch (this) {
                case USER:
                    return message instanceof UserMessage;
                case FILE:
                    return message instanceof FileMessage;
                case ADMIN:
                    return message instanceof AdminMessage;
                default:
                    return true;
            }
        }
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage userMessage, SendBirdException e);
    }

    public interface SendFileMessageHandler {
        void onSent(FileMessage fileMessage, SendBirdException e);
    }

    public interface UpdateUserMessageHandler {
        void onUpdated(UserMessage userMessage, SendBirdException e);
    }

    public interface DeleteMessageHandler {
        void onResult(SendBirdException e);
    }

    public interface GetMessagesHandler {
        void onResult(List<BaseMessage> list, SendBirdException e);
    }

    public interface TranslateUserMessageHandler {
        void onTranslated(UserMessage userMessage, SendBirdException e);
    }
}
