// Stand-in for the Sendbird Chat SDK v3 text message options (com.sendbird.android.UserMessageParams;
// the SDK is not on Maven Central): the setters the app calls.
package com.sendbird.android;

public class UserMessageParams {
    final String message;
    String data;
    String customType;

    public UserMessageParams(String message) {
        this.message = message;
    }

    public UserMessageParams setData(String data) {
        this.data = data;
        return this;
    }

    public UserMessageParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }
}
