package idle

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsTracker
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import timber.log.Timber

/**
 * Opens what a tapped banner of an idle screen links to: a web page or HTML in the app's web view,
 * or a scheme link in the app that handles it. The tap is logged first.
 */
class CardAdapter(
    private val context: Context,
    private val logger: AnalyticsTracker,
) {
    fun openLink(banner: BannerModel) {
        logger.trackBannerClicked(banner)
        val detail = banner.detailContent ?: return
        // A null or blank content opens nothing.
        val content = detail.content
        if (content.isNullOrBlank()) return
        when (val type = ViewContentType.fromValue(detail.type)) {
            ViewContentType.HTML,
            ViewContentType.URL -> context.startActivity(
                if (type == ViewContentType.URL) {
                    CustomWebViewActivity.createUrlIntent(context, content, true, null, true)
                } else {
                    CustomWebViewActivity.createHtmlIntent(context, content, true, true)
                }
            )
            ViewContentType.SCHEME -> {
                // A malformed link or one no app handles is logged, not thrown.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content)))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            else -> {}
        }
    }
}
