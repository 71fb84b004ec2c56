// Stand-in for the Sendbird Chat SDK v3 text message (com.sendbird.android.UserMessage; the SDK is not
// on Maven Central): the members the app calls.
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

public class UserMessage extends BaseMessage {
    final Map<String, String> translations = new HashMap<>();

    UserMessage(long messageId, String channelUrl, long createdAt, Sender sender, String message, String data, String customType) {
        super(messageId, channelUrl, createdAt, sender, message, data, customType);
    }

    public Map<String, String> getTranslations() {
        return translations;
    }
}
