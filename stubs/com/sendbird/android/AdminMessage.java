// Stand-in for the Sendbird Chat SDK v3 admin message (com.sendbird.android.AdminMessage; the SDK is
// not on Maven Central): a message with no sender, as the server's admin sends it.
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    AdminMessage(long messageId, String channelUrl, long createdAt, String message, String data, String customType) {
        super(messageId, channelUrl, createdAt, null, message, data, customType);
    }
}
