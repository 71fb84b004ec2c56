/*
 * Starts the news detail screen for a news id. The fragment's map activity is the context for
 * building its intent.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity

internal class NewsDetailLauncher(
    private val fragment: ZalvaDorFragment,
) {
    fun invokeWithNewsId(
        newsId: String,
    ) {
        fragment.startActivity(
            NewsDetailActivity.createIntent(
                fragment.getMapActivity(),
                newsId
            )
        )
    }
}
