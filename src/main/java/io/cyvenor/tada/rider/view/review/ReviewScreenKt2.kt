/*
 * Draws the ride review screen as a loading wrapper around a Scaffold, with the aliased
 * reviewScreen composable as the body. The top bar depends on whether the state is a history
 * review. State comes down in ReviewUiState, and every user action goes back out through
 * ReviewActions or onBackPressed, so this layer keeps no state of its own.
 */
package io.cyvenor.tada.rider.view.review

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui2.ContentBox
import extensions.clickableArea
import extensions.toSp
import io.cyvenor.tada.rider.R
import app.review2.ReviewActions
import app.theme.gray500
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import androidx.compose.ui.text.font.FontWeight
import io.cyvenor.tada.rider.view.review.ReviewScreen as reviewScreen

/**
 * Holds no state: the caller owns ReviewUiState and must pass a new instance for anything on
 * screen to change.
 */
@Composable
@Suppress("LongMethod")
internal fun ReviewScreen(
    state: ReviewUiState,
    actions: ReviewActions,
    onBackPressed: () -> Unit,
) {
    // showIndicator follows state.isLoading only, so the caller shows or hides the spinner by
    // copying the state with a new flag.
    ContentBox(
        showIndicator = state.isLoading,
    ) {
        Scaffold(
            topBar = {
                when {
                    // History reviews get a close icon that only calls onBackPressed and offer no
                    // skip option.
                    state.isHistory() -> TopAppBar(
                        modifier = Modifier,
                        navIcon = NavIcon.CloseIcon(),
                        onNavIconClick = onBackPressed
                    )

                    // Other reviews get a right-aligned skip link in place of a navigation icon.
                    // If neither check holds, the else branch leaves the top bar empty.
                    state.isNotHistory() -> Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // Tapping the underlined label forwards to actions.onSkipClicked. The font
                        // size and line height are given in dp and converted with toSp.
                        Text(
                            text = stringResource(id = R.string.rate_skip),
                            modifier = Modifier
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 20.dp
                                )
                                .clickableArea { actions.onSkipClicked() },
                            style = TextStyle(
                                color = gray500,
                                fontSize = 16.dp.toSp(),
                                fontWeight = FontWeight.Medium,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Center,
                                lineHeight = 20.dp.toSp(),
                            )
                        )
                    }

                    else -> Unit
                }
            },
        ) { innerPadding ->
            reviewScreen(
                state = state,
                actions = actions,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(innerPadding),
            )
        }
    }
}
