// Stand-in for the Sendbird Chat SDK v3 message sender (com.sendbird.android.Sender; the SDK is not on
// Maven Central).
package com.sendbird.android;

public class Sender extends User {
    Sender(String userId, String nickname) {
        super(userId, nickname);
    }
}
