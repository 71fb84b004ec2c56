/*
 * Turns a chat destination's URI into an intent. DeepLinkRoute picks a route from that URI, then
 * resolves and builds it with the same URI.
 */
package app.nav.intents

import android.content.Context
import android.content.Intent
import app.deeplink.DeepLinkRoute
import app.event.ChatDestination
import app.navigation.ChatIntentProvider

/**
 * Navigation provider for Deeplink navigation.
 */
class DeeplinkNavigator(private val context: Context) : ChatIntentProvider {

    override fun createChatIntent(destination: ChatDestination): Intent {
        val uri = destination.uri
        return DeepLinkRoute.fromUri(uri).resolve(context, uri).build()
    }
}
