/*
 * Opens a news detail page built with Compose and hands the screen the injected
 * ChatIntentProvider. Callers build the launch Intent with createIntent, which puts the news id
 * into an extra.
 */
package io.cyvenor.tada.rider.feature.news.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.navigation.ChatIntentProvider
import javax.inject.Inject
import newsdetail.NewsDetailScreen

class NewsDetailActivity : NewsDetailComponentActivity() {

    @Inject
    lateinit var deepLinkNavigator: ChatIntentProvider

    companion object IntentFactory {
        private const val EXTRA_NEWS_ID = "EXTRA_NEWS_ID"

        /**
         * The newsId parameter may be null. A null id is still written under EXTRA_NEWS_ID, so the
         * key is present with no value.
         */
        fun createIntent(context: Context, newsId: String?): Intent {
            return Intent(context, NewsDetailActivity::class.java).apply {
                putExtra(EXTRA_NEWS_ID, newsId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent reads deepLinkNavigator, so injection must have filled it before this point.
        // Otherwise the lateinit access throws.
        setContent {
            NewsDetailScreen(deepLinkNavigator = deepLinkNavigator)
        }
    }



}
