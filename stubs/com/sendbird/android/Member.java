// Stand-in for the Sendbird Chat SDK v3 channel member (com.sendbird.android.Member; the SDK is not on
// Maven Central).
package com.sendbird.android;

public class Member extends User {
    Member(String userId, String nickname) {
        super(userId, nickname);
    }
}
