/*
 * Builds the Compose screen that lists policy documents and opens the chosen one in a web view.
 * PolicyScreen collects the view model's uiState and passes its fields to TermsContent, which
 * shows a heading and a lazy list of TermCard rows, one per PolicyDataType. A card click goes back
 * to the view model's openPolicy together with the locale string. While uiState carries a non-null
 * openWebView, OpenWebViewEffect starts CustomWebViewActivity with its url and then reports the
 * event consumed.
 */
package app.policy.ui

import android.app.Activity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import extensions.dpToSp
import app.ui2.ContentBox
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.PolicyDataType
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ActivityTopBar() {
    // The safe cast yields null when the composition's context is not an Activity, in which case
    // the back icon does nothing instead of throwing.
    val activity = LocalContext.current as? Activity
    TopAppBar(
        title = { Text(text = stringResource(2131821531)) },
        navigationIcon = {
            IconButton(onClick = { activity?.finish() }) {
                Icon(painter = painterResource(2131230977), contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

@Composable
public fun PolicyScreen(viewModel: PolicyViewModel) {
    // Collection follows the lifecycle, so state updates are only gathered while the screen is at
    // least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Locale code passed along when a policy is opened
    val locale = LocalContext.current.getString(2131822080)
    Scaffold(
        topBar = { ActivityTopBar() },
        containerColor = Color.White
    ) { innerPadding ->
        TermsContent(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            visible = uiState.visible,
            list = uiState.termList,
            openWebView = uiState.openWebView,
            onTermClicked = { viewModel.openPolicy(it, locale) },
            onOpenWebViewEventConsumed = { viewModel.onOpenWebViewEventConsumed() }
        )
    }
}

@Composable
public fun TermsContent(
    modifier: Modifier = Modifier,
    visible: Boolean,
    list: List<PolicyDataType>,
    openWebView: TermsUiModel?,
    onTermClicked: (PolicyDataType) -> Unit,
    onOpenWebViewEventConsumed: () -> Unit
) {
    // The effect is called ahead of ContentBox and does not read visible, so a pending page is
    // opened whatever visible is.
    OpenWebViewEffect(openWebView, onOpenWebViewEventConsumed)
    ContentBox(visible) {
        Column(
            modifier = modifier.padding(start = 24.dp, top = 5.dp, end = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(2131821502),
                fontSize = dpToSp(24.dp),
                fontWeight = FontWeight.Bold
            )
            TermList(list, onTermClicked)
        }
    }
}

@Composable
public fun TermList(termList: List<PolicyDataType>, onTermClicked: (PolicyDataType) -> Unit) {
    LazyColumn(modifier = Modifier.padding(top = 24.dp)) {
        // Each PolicyDataType in the list becomes one card; the click lambda captures that type,
        // so the callback receives the matching entry.
        items(termList) { type ->
            TermCard(
                title = stringResource(type.getPolicyTitleRes()),
                onClicked = { onTermClicked(type) }
            )
        }
    }
}

@Composable
public fun TermCard(title: String, onClicked: () -> Unit) {
    // Remembered so the same interaction source survives recomposition; a new one on each pass
    // would lose the pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Background fades from white to light gray while the card is pressed
    val pressFraction by animateFloatAsState(
        targetValue = if (isPressed) 1.0f else 0.0f,
        animationSpec = spring(),
        label = ""
    )
    // Example: halfway through the spring, pressFraction 0.5 gives a color midway between white
    // and light gray.
    val backgroundColor = lerp(Color.White, Color.LightGray, pressFraction)
    Column(
        modifier = Modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClicked)
            .background(backgroundColor, RoundedCornerShape(5.dp))
            .padding(top = 24.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weights split the row width: the text gets 303 of 327.7 parts, about 92%, and
            // the image the remaining 24.7 parts, about 8%.
            Text(
                text = title,
                modifier = Modifier.weight(303.0f),
                fontSize = dpToSp(16.dp)
            )
            Image(
                painter = painterResource(2131230985),
                contentDescription = null,
                modifier = Modifier.weight(24.7f)
            )
        }
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 24.dp)
                .height(1.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            color = colorResource(2131099912)
        )
    }
}

// Opens the pending policy page in the web view and marks the event as consumed
@Composable
public fun OpenWebViewEffect(
    openWebView: TermsUiModel?,
    onOpenWebViewEventConsumed: () -> Unit
) {
    // With no pending event there is nothing to launch; this check is what stops a launch on every
    // recomposition once the state has been cleared.
    openWebView ?: return
    // Without an Activity the function returns before the consumed callback runs, so the event
    // stays pending.
    val activity = LocalContext.current as? Activity ?: return
    activity.startActivity(CustomWebViewActivity.getIntent(activity, openWebView.url))
    // Consumption is reported right after the launch so the owner can clear openWebView; while it
    // stays non-null, each recomposition starts the activity again.
    onOpenWebViewEventConsumed()
}

public fun PolicyDataType.getPolicyTitleRes(): Int {
    // The when has no else branch, so it must cover every PolicyDataType; a new constant will not
    // compile until it gets a title here.
    return when (this) {
        PolicyDataType.Term -> R.string.terms_list_title_term
        PolicyDataType.Privacy -> R.string.terms_list_title_privacy
        PolicyDataType.WalletTerm -> R.string.terms_list_title_wallet_term
    }
}
