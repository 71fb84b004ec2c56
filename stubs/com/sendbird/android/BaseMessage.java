// Stand-in for the Sendbird Chat SDK v3 message base (com.sendbird.android.BaseMessage; the SDK is not
// on Maven Central): the members the app calls. Messages live in the stand-in's channels in memory.
package com.sendbird.android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Message ids come from a counter in this process that starts at 1, not from Sendbird's server.
 * Null texts are stored as empty strings.
 */
public abstract class BaseMessage {
    private static long lastMessageId = 0L;

    final long messageId;
    final String channelUrl;
    final long createdAt;
    final Sender sender;
    String message;
    String data;
    String customType;

    BaseMessage(long messageId, String channelUrl, long createdAt, Sender sender, String message, String data, String customType) {
        this.messageId = messageId;
        this.channelUrl = channelUrl;
        this.createdAt = createdAt;
        this.sender = sender;
        this.message = message == null ? "" : message;
        this.data = data == null ? "" : data;
        this.customType = customType == null ? "" : customType;
    }

    static synchronized long nextMessageId() {
        return ++lastMessageId;
    }

    public long getMessageId() {
        return messageId;
    }

    /** A short description for the log: the kind of message and its id. */
    String describe() {
        return getClass().getSimpleName() + "(messageId=" + messageId + ", createdAt=" + createdAt + ")";
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Sender getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getCustomType() {
        return customType;
    }

    public byte[] serialize() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(getClass().getSimpleName());
            out.writeLong(messageId);
            out.writeUTF(channelUrl);
            out.writeLong(createdAt);
            out.writeBoolean(sender != null);
            if (sender != null) {
                out.writeUTF(sender.getUserId());
                out.writeUTF(sender.getNickname() == null ? "" : sender.getNickname());
            }
            out.writeUTF(message);
            out.writeUTF(data);
            out.writeUTF(customType);
            if (this instanceof FileMessage) {
                FileMessage file = (FileMessage) this;
                out.writeUTF(file.url);
                out.writeUTF(file.name);
                out.writeUTF(file.type);
                out.writeInt(file.size);
            }
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    public static BaseMessage buildFromSerializedData(byte[] data) {
        if (data == null) return null;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            String kind = in.readUTF();
            long messageId = in.readLong();
            String channelUrl = in.readUTF();
            long createdAt = in.readLong();
            Sender sender = in.readBoolean() ? new Sender(in.readUTF(), in.readUTF()) : null;
            String message = in.readUTF();
            String messageData = in.readUTF();
            String customType = in.readUTF();
            switch (kind) {
                case "UserMessage":
                    return new UserMessage(messageId, channelUrl, createdAt, sender, message, messageData, customType);
                case "FileMessage":
                    return new FileMessage(messageId, channelUrl, createdAt, sender, messageData, customType,
                            in.readUTF(), in.readUTF(), in.readUTF(), in.readInt());
                case "AdminMessage":
                    return new AdminMessage(messageId, channelUrl, createdAt, message, messageData, customType);
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
