/*
 * Draws a pull-to-refresh header whose height follows the pull gesture and refresh state, with a
 * looping Lottie animation inside. A remembered offset in dp is the single height value: one
 * effect animates or snaps it when the refresh state changes, and a second effect tracks
 * pullFraction while PullingDown. The Box reads offset on each recomposition, and near the end of
 * an animation cycle RefreshAnimationFinished is sent through actions.
 */
package pullrefresh

import android.animation.ValueAnimator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import home.HomeEvent
import home.R
import io.cyvenor.tada.common.base.Actions
import app.theme.getShapes

@Composable
fun PullRefreshIndicator(
    modifier: Modifier = Modifier,
    pullRefreshUiState: PullRefreshState,
    pullFraction: Float,
    actions: Actions,
) {
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Remembered without keys, so the threshold keeps its first value; a 24dp inset gives 144dp.
    val thresholdInDp = remember { 120.dp + statusBarPadding }
    var offset by remember { mutableFloatStateOf(0f) }
    val refreshState = pullRefreshUiState.refreshState.value
    LaunchedEffect(refreshState) {
        var refreshingOffset = 0.0f
        when (refreshState) {
            RefreshState.Default, RefreshState.Refreshing -> {
                // Refreshing rests the header at the status bar inset plus 80 (a 24dp inset gives
                // 104f), while Default collapses it to 0.
                refreshingOffset = if (refreshState == RefreshState.Refreshing) statusBarPadding.value + 80f else 0.0f
                ValueAnimator.ofFloat(offset, refreshingOffset).run {
                    duration = 200L
                    addUpdateListener { updatedAnimation ->
                        offset = updatedAnimation.animatedValue as Float
                    }
                    start()
                }
            }
            RefreshState.ReachedThreshold -> offset = thresholdInDp.value
            RefreshState.PullingDown -> {}
        }
    }

    LaunchedEffect(pullFraction) {
        // The fraction scales to the threshold and is capped there: 0.5 with 144dp gives 72f, and
        // 1.3 caps at 144f.
        val pulledOffset = (pullFraction * thresholdInDp.value).coerceAtMost(thresholdInDp.value)
        // Zero is ignored so that a reset fraction does not collapse the header; only PullingDown
        // moves it here.
        if (refreshState == RefreshState.PullingDown && pulledOffset != 0f){
            offset = pulledOffset
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(getShapes().background)
            .height(offset.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pull_to_refresh))
        // Loops only while Refreshing; in other states the progress is paused.
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = refreshState == RefreshState.Refreshing,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .aspectRatio(6.25f),
            composition = composition,
            progress = { progress }
        )
        // Notifies once each time the looping animation reaches the end of a cycle.
        if (progress >= 0.99f) {
            // Runs once each time this branch enters composition, so it fires again only after
            // progress falls below 0.99f and climbs back.
            LaunchedEffect(Unit) { actions.invoke(HomeEvent.RefreshAnimationFinished) }
        }
    }
}
