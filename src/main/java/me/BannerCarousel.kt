/*
 * Shows banners in an auto-advancing, seemingly endless horizontal pager with a bottom shade and a
 * dot indicator. The page count is the list size times 1000, and paging starts mid-range. Every
 * page maps back to a banner by taking its index modulo the list size. A keyed effect advances one
 * page every four seconds and starts over whenever the current page changes, whether from the
 * timer, a swipe or a dot tap. Tapping an image hands its banner to the caller, and tapping a dot
 * scrolls to the nearest page holding that banner.
 */
package me

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.throttleClickable as singleClickable
import coil.compose.AsyncImage
import app.button.Edge
import gradient.directionalGradient
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.Alphas
import app.theme.themeColors

/**
 * An empty list gives zero pages, so no image is composed and the indicator stays hidden.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    list: List<BannerCardUiState>,
    onBannerSelected: (BannerCardUiState) -> Unit,
    contentScale: ContentScale = ContentScale.FillWidth
) {
    // Length in milliseconds of each automatic page slide.
    val duration = 300
    // Pause in milliseconds before the first automatic advance and between later ones.
    val interval = 4000
    // A single banner gets exactly one page, so it cannot be swiped or auto-advanced onto a copy
    // of itself; otherwise the list repeats 1000 times, so three banners give 3000 pages.
    val bannerItemCount = if (list.size == 1) 1 else list.size * 1000
    // Starting halfway lets the user swipe backwards as well as forwards; with three banners this
    // is page 1500, and 1500 % 3 = 0 shows the first banner.
    val initialPage = bannerItemCount / 2 // 起始页
    val pagerState =
        rememberPagerState(initialPage = initialPage, pageCount = { bannerItemCount }) // 分页状态

    // Scope tied to this composition, used to launch the scrolls started by dot taps.
    val scope = rememberCoroutineScope()

    // Keyed on the current page, so any page change cancels this loop and starts it again, giving
    // a full interval after a manual swipe before the next automatic advance.
    LaunchedEffect(pagerState.currentPage) {
        delay(interval.toLong())
        while (true) {
            // The slide itself changes currentPage and so cancels this effect; running it
            // non-cancellable lets the animation finish instead of stopping between two pages.
            withContext(NonCancellable) {
                val nextPage = pagerState.currentPage + 1
                if (nextPage in 0..bannerItemCount) {
                    pagerState.animateScrollToPage(
                        pagerState.currentPage + 1,
                        animationSpec = tween(
                            durationMillis = duration,
                            easing = FastOutSlowInEasing
                        )
                    )

                }
            }
            delay(interval.toLong())
        }
    }

    // The fixed 343:150 frame with rounded corners clips the pages, the shade and the indicator
    // alike.
    Box(
        modifier
            .fillMaxWidth()
            .aspectRatio(343f / 150f)
            .clip(RoundedCornerShape(12.dp))
    ) {
        // One extra page is composed on each side of the visible one, so neighbouring images can
        // start loading before they slide in.
        HorizontalPager(
            modifier = Modifier
                .fillMaxSize(),
            state = pagerState,
            beyondViewportPageCount = 1,
        ) { page ->
            val item = list.getOrNull(page % list.size)
            // The modulo keeps the index inside a non-empty list, so the repeated page numbers
            // cycle through the banners in order.
            item?.let {
                // Tapping is enabled only when the banner carries detail content, so banners
                // without it show no ripple and report nothing to the caller.
                AsyncImage(
                    model = item.content,
                    contentDescription = "bannerItem",
                    modifier = Modifier
                        .fillMaxWidth()
                        .singleClickable(
                            indication = ripple(
                                color = themeColors().ripple.copy(alpha = Alphas.ripple)
                            ),
                            enabled = item.detailContent != null,
                            onClick = {
                                onBannerSelected(item)
                            }
                        ),
                    contentScale = contentScale
                )
            }
        }

        // 底部渐变叠加
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(
                    directionalGradient(
                        themeColors().shade.copy(alpha = Alphas.shade),
                        Edge.Bottom.INSTANCE
                    )
                )
                .align(Alignment.BottomCenter)
        )

        // 指示器
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomEnd),
            visible = list.isNotEmpty() && list.size > 1,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The row is shown only for two or more banners and sits at the bottom-right over the
            // shade.
            Row(
                modifier = Modifier
                    .height(30.dp)
                    .padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each dot compares the current page modulo the list size with its own index; the
                // active dot animates to 16 dp wide, the rest to 10 dp, each over 300 ms.
                list.forEachIndexed { index, _ ->
                    val size by animateFloatAsState(
                        targetValue = if (pagerState.currentPage % list.size == index) 16f else 10f,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = FastOutSlowInEasing
                        ),
                        label = "size"
                    )
                    // The active dot fades to full opacity and the others to half, over the same
                    // 300 ms as the width change.
                    val alpha by animateFloatAsState(
                        targetValue = if (pagerState.currentPage % list.size == index) 1f else 0.5f,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = FastOutSlowInEasing
                        ),
                        label = "alpha"
                    )

                    // The 2 dp padding inside the clip leaves a visible 12 by 6 dp pill for the
                    // active dot and a 6 dp circle for the others; the active dot ignores taps.
                    Box(
                        modifier = Modifier
                            .width(size.dp)
                            .height(10.dp)
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(themeColors().primary.copy(alpha = alpha))
                            .singleClickable(
                                enabled = pagerState.currentPage % list.size != index,
                                onClick = {
                                    val diff = pagerState.currentPage % list.size - index
                                    val newPage = pagerState.currentPage - diff
                                    scope.launch {
                                        // Moving by the difference between the shown banner and
                                        // the tapped one lands on the nearest page holding that
                                        // banner: on page 1501 with three banners, 1501 % 3 = 1,
                                        // so tapping dot 2 gives diff -1 and page 1502.
                                        if (newPage in 0..bannerItemCount) {
                                            // This changes currentPage, so the auto-advance loop
                                            // starts over with a full interval.
                                            pagerState.animateScrollToPage(newPage)
                                        }
                                    }
                                }
                            )
                    )
                }
            }
        }
    }
}

/** The carousel under the names the banner section passes its list and click handler by. */
@Composable
fun BannerCarousel(
    bannerList: List<BannerCardUiState>,
    onBannerClicked: (BannerCardUiState) -> Unit,
    contentScale: ContentScale = ContentScale.FillWidth,
    modifier: Modifier = Modifier,
) = BannerCarousel(modifier = modifier, list = bannerList, onBannerSelected = onBannerClicked, contentScale = contentScale)
