package designsystem

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/** How an HTML text is shown: [style] is the CSS put in its head. */
data class HtmlConfig(val style: String = "")

/** Shows the HTML text [html], styled by [config], in a web view. */
@Composable
fun HtmlContainer(
    modifier: Modifier = Modifier,
    html: String,
    config: HtmlConfig = HtmlConfig(),
) {
    val page = "<html><head><style>${config.style}</style></head><body>$html</body></html>"
    AndroidView(
        factory = { context -> WebView(context) },
        modifier = modifier,
        update = { view -> view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null) },
    )
}
