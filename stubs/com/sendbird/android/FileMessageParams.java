// Stand-in for the Sendbird Chat SDK v3 file message options (com.sendbird.android.FileMessageParams;
// the SDK is not on Maven Central): the setters the app calls.
package com.sendbird.android;

import java.io.File;

public class FileMessageParams {
    final File file;
    String mimeType;
    String fileName;
    int fileSize;
    String data;
    String customType;

    public FileMessageParams(File file) {
        this.file = file;
        this.fileName = file == null ? null : file.getName();
    }

    public FileMessageParams setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public FileMessageParams setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public FileMessageParams setFileSize(int fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public FileMessageParams setData(String data) {
        this.data = data;
        return this;
    }

    public FileMessageParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }
}
