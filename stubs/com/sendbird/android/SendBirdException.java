// Stand-in for the Sendbird Chat SDK v3 error (com.sendbird.android.SendBirdException; the SDK is not
// on Maven Central), with the SDK's codes for the errors the stand-in raises.
package com.sendbird.android;

public class SendBirdException extends Exception {
    public static final int ERR_INVALID_INITIALIZATION = 800100;
    public static final int ERR_CONNECTION_REQUIRED = 800101;
    public static final int ERR_INVALID_PARAMETER = 800110;

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
