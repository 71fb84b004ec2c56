/*
 * Renders the given HTML in the shared WebView at full width, with 24dp padding on the sides and
 * bottom.
 */
package app.news.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.WebView
import app.ui2.MvlHtmlWebViewMetadata as WebViewMetadata

@Composable
fun HtmlDescription(
    descriptionHtml: String,
    language: String,
) {
    // The language reaches the WebView only inside the metadata object passed alongside the HTML.
    WebView(
        Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
        descriptionHtml,
        WebViewMetadata(language = language)
    )
}
