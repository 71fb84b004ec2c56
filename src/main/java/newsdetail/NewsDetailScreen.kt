/*
 * Shows the news detail screen: it collects state from the view model, renders it through
 * NewsDetailContent with the view model's actions as the event sink, and turns one-off effects
 * into navigation. Effects go to handleDetailAction, which either closes the activity or opens a
 * link, as a chat intent or as a generic view intent.
 */
package newsdetail

import config.ApiConfig
import logging.Logger
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.event.ChatDestination
import app.flowstate.collectLifecycleFlowAsState
import app.mvi.ScreenEvent
import app.mvi.collectAsEffectWithLifecycle
import app.navigation.ChatIntentProvider
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity

@Composable
fun NewsDetailScreen(
    deepLinkNavigator: ChatIntentProvider,
    viewModel: NewsDetailViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Null when the context is not a NewsDetailActivity; NavigateBack then does nothing.
    val activity = context as? NewsDetailActivity
    val state = viewModel.state.collectLifecycleFlowAsState()
    val effectFlow = viewModel.effectFlow
    val onEvent = viewModel.actions
    // Each effect emitted by the view model is handed, together with the activity, navigator and
    // context, to handleDetailAction.
    effectFlow.collectAsEffectWithLifecycle { handleDetailAction(activity, deepLinkNavigator, context, it) }
    NewsDetailContent(
        loading = state.value.loading,
        contents = state.value.contents,
        actions = onEvent,
    )
}

private fun handleDetailAction(
    activity: NewsDetailActivity?,
    deepLinkNavigator: ChatIntentProvider,
    context: android.content.Context,
    action: ScreenEvent,
) {
    // Any other ScreenEvent matches no branch and is ignored.
    when (action) {
        NewsDetailEffect.NavigateBack -> activity?.finish()
        is NewsDetailEffect.OpenLink -> try {
            val uri = Uri.parse(action.url)
            // A URL without a scheme gives null here, and null == true is false, so it goes to the
            // generic ACTION_VIEW branch.
            if (uri.scheme?.startsWith(ApiConfig.scheme) == true) {
                context.startActivity(
                    deepLinkNavigator.createChatIntent(ChatDestination(uri)),
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            Logger.d(e)
        }
    }
}
