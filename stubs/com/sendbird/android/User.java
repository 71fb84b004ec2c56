// Stand-in for the Sendbird Chat SDK v3 user (com.sendbird.android.User; the SDK is not on Maven
// Central): the members the app calls.
package com.sendbird.android;

public class User {
    private final String userId;
    String nickname;

    User(String userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }
}
