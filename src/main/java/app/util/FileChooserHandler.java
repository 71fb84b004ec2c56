/*
 * Hook taking the same WebView, result callback and chooser options as WebChromeClient's file
 * chooser callback, and returning a boolean.
 */
package app.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface FileChooserHandler {

    boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
