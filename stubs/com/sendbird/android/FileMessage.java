// Stand-in for the Sendbird Chat SDK v3 file message (com.sendbird.android.FileMessage; the SDK is not
// on Maven Central): the members the app calls. The url is where the sent file lies (a file: url, as
// no Sendbird file server stands behind the stand-in).
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    final String url;
    final String name;
    final String type;
    final int size;

    FileMessage(long messageId, String channelUrl, long createdAt, Sender sender, String data, String customType,
                String url, String name, String type, int size) {
        super(messageId, channelUrl, createdAt, sender, "", data, customType);
        this.url = url == null ? "" : url;
        this.name = name == null ? "" : name;
        this.type = type == null ? "" : type;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
