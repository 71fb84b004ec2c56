/*
 * Hosts the news detail Compose screen and builds its launch intent, which carries the news id
 * under the same extra key that the news detail view model reads.
 */
package io.cyvenor.tada.rider.ui.inbox.newsdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent

class NewsDetailActivity : NewsDetailBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NewsDetailScreen()
        }
    }

    companion object {
        fun createIntent(context: Context, newsId: String?) =
            Intent(context, NewsDetailActivity::class.java).apply {
                // A null id is still put in the extra, and the view model then skips loading.
                putExtra("EXTRA_NEWS_ID", newsId)
            }
    }
}
