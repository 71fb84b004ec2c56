package app.ui2

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows an HTML fragment in a platform WebView, on the metadata's background colour and marked
 * with its language.
 */
@Composable
fun WebView(
    modifier: Modifier = Modifier,
    html: String,
    metadata: MvlHtmlWebViewMetadata,
) {
    AndroidView(
        factory = { context -> WebView(context) },
        modifier = modifier,
        update = { webView ->
            webView.setBackgroundColor(metadata.backgroundColor)
            webView.loadDataWithBaseURL(
                null,
                "<html lang=\"${metadata.language}\"><body>$html</body></html>",
                "text/html",
                "utf-8",
                null
            )
        }
    )
}
