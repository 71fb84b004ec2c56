/*
 * Builds the support screen: a header, a WebView showing support content, and FAQ and feedback
 * buttons. The activity-facing entry point collects SupportViewModel's UI state and asks the view
 * model once to update its locale. It then passes the support URL and the feedback flag down to a
 * stateless screen function. Clicks travel back up through a SupportEvents object, which starts
 * activities or finishes the screen. The WebView is stored in Compose state, so a URL is loaded
 * only once the view exists.
 */
package settings

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.setting.MVLContactActivity
import io.cyvenor.tada.rider.view.support.SupportActivity
import app.ui2.GradientButton
import app.ui2.ButtonSize
import app.locale.Language
import app.ui.topbar.TopAppBar
import app.ui.topbar.NavIcon

@Composable
private fun drawSupportScreen(
    supportContentUrl: String,
    isFeedbackEnabled: Boolean,
    event: SupportEvents
) {
    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier,
                navIcon = NavIcon.BackIcon(),
                onNavIconClick = event::onNavClick,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.colorSub))
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 24.dp)
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.support_header),
                        fontWeight = FontWeight.Bold,
                        fontSize = 24.sp,
                        color = colorResource(R.color.colorMain),
                        maxLines = 1,
                    )
                }

                // weight(1f) gives the web view whatever height is left after the header and the
                // 80dp button row, which keeps the buttons pinned to the bottom.
                drawSupportWebView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f),
                    url = supportContentUrl
                )

                drawSupportButtons(
                    isEnabled = isFeedbackEnabled,
                    onClickFaq = event::onClickFaq,
                    onClickFeedback = event::onClickFeedback,
                )
            }
        }
    )
}


@Composable
internal fun SupportActivity.drawSupportActivityScreen(
    viewModel: SupportViewModel = hiltViewModel()
) {
    val owner = LocalContext.current
    // The delegated state exposes the latest uiState value, and collection is tied to the activity
    // lifecycle, so reading state.safetyFaqUrl always sees the most recent collected value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The object is remembered without keys, so the first instance lives for the whole
    // composition; its handlers still read fresh values because they go through the same
    // remembered State delegate rather than a copied snapshot.
    val events = rememberSupportEvents(object : SupportEvents {
        override fun onClickFeedback() {
            startActivity(
                MVLContactActivity.createIntent(owner)
            )
        }

        override fun onClickFaq() {
            // A blank FAQ URL turns the click into a no-op instead of opening an empty page.
            if (state.safetyFaqUrl.isNotBlank()) {
                startActivity(
                    CustomWebViewActivity.createUrlIntent(
                        context = owner,
                        url = state.safetyFaqUrl
                    )
                )
            }
        }

        override fun onNavClick() {
            // The keyboard is hidden before finish() so it does not stay visible over the previous
            // screen.
            hideSoftKeyboard(this@drawSupportActivityScreen)
            finish()
        }
    })

    // Keyed on the view model instance, this runs once per view model instead of on every
    // recomposition; the activity's locale tag is mapped to a Language through Language.fromCode.
    LaunchedEffect(viewModel) {
        viewModel.updateLocale(
            locale = Language.fromCode(locale.toLanguageTag())
        )
    }

    drawSupportScreen(
        supportContentUrl = state.supportContentUrl,
        isFeedbackEnabled = state.isEnableFeedBack,
        event = events
    )
}


@Composable
internal fun drawSupportButtons(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    onClickFaq: () -> Unit,
    onClickFeedback: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The FAQ button is always enabled; only the feedback button follows isEnabled. Both get
        // equal width through weight, with a 12dp gap between them.
        GradientButton(
            modifier = Modifier
                .weight(1.0f),
            text = stringResource(R.string.support_button_faq),
            size = ButtonSize.Large,
            onClick = onClickFaq,
        )
        Spacer(
            modifier = Modifier.width(12.dp)
        )
        GradientButton(
            modifier = Modifier
                .weight(1.0f),
            text = stringResource(R.string.support_button_feedback),
            size = ButtonSize.Large,
            enabled = isEnabled,
            onClick = onClickFeedback
        )
    }
}


@Composable
internal fun drawSupportWebView(
    modifier: Modifier = Modifier.fillMaxSize(),
    url: String
) {
    // Holds the live WebView. It is null before AndroidView first runs update and again after
    // release, and the load effect does nothing while it is null.
    val webviewState = remember {
        mutableStateOf<WebView?>(null)
    }

    // Loads the URL once the WebView exists and again whenever the URL changes
    LaunchedEffect(url, webviewState.value) {
        webviewState.value?.apply {
            if (url.isNotBlank()) {
                loadUrl(url)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // update runs right after factory and stores the view, which changes the effect key and
        // triggers the first load. Later recompositions store the same instance, so the effect is
        // not re-keyed. onRelease clears the state before stopping and destroying the view, so no
        // effect touches a destroyed WebView.
        AndroidView(
            factory = {
                WebView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Pages shown here may rely on scripts and on the database storage API, so
                    // both are switched on when the view is created.
                    settings.javaScriptEnabled = true
                    settings.databaseEnabled = true
                    isHorizontalFadingEdgeEnabled = false
                    isVerticalScrollBarEnabled = false
                }
            },
            update = {
                webviewState.value = it
            },
            onRelease = {
                webviewState.value = null
                it.stopLoading()
                it.destroy()
            },
            onReset = {
            }
        )
    }

}

@Composable
private fun rememberSupportEvents(events: SupportEvents): SupportEvents {
    return remember {
        events
    }
}
