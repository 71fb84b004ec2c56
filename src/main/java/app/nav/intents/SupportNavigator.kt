/*
 * Answers feedback-intent requests with the support screen intent that
 * SupportActivity.createIntent builds from the stored context.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.navigation.FeedbackIntentProvider
import io.cyvenor.tada.rider.view.support.SupportActivity

/**
 * Navigation provider for Support screen.
 */
class SupportNavigator(private val context: Context) : FeedbackIntentProvider {

    override fun createFeedbackIntent(): Intent {
        return SupportActivity.createIntent(context = context)
    }
}
