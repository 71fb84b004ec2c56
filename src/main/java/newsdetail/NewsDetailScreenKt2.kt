/*
 * Draws a news detail screen as a vertically scrolling column of content items, inside a loading
 * container and a scaffold whose top bar has a back icon. Items are drawn in list order, and each
 * item type maps to its own composable. No user interaction is handled here. The back icon and
 * link buttons are turned into NewsDetailAction values and passed to the supplied actions
 * callback, so the view model decides what happens next.
 */
package newsdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.news.ui.HtmlDescription
import app.news.ui.NewsItem
import app.news.ui.TitleWithDate
import app.news.ui.VideoPlayer
import app.ui.topbar.NavIcon
import app.ui.topbar.TopAppBar
import app.ui2.ContentBox
import io.cyvenor.tada.common.base.Actions

@Composable
internal fun NewsDetailContent(
    loading: Boolean,
    contents: List<NewsState.ContentItem>,
    actions: Actions,
) {
    // The caller's loading flag goes straight through as showIndicator, so the indicator follows
    // whatever NewsState.loading currently holds.
    ContentBox(showIndicator = loading) {
        Scaffold(
            modifier = Modifier,
            topBar = {
                TopAppBar(
                    modifier = Modifier,
                    navIcon = NavIcon.BackIcon(),
                    onNavIconClick = { actions(NewsDetailAction.NavigateBack) },
                )
            },
            containerColor = Color.White,
        ) { paddingValues ->
            Box(Modifier.padding(paddingValues)) {
                // The scroll state is remembered so the scroll position survives recomposition.
                // Because the bottom padding comes after verticalScroll, the 16dp gap sits at the
                // end of the scrolled content, not outside the scroll area.
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 16.dp)
                        .fillMaxWidth(),
                ) {
                    // The list is drawn exactly in its given order. The view model puts the header
                    // first, so the title and date appear at the top.
                    contents.forEach { item ->
                        when (item) {
                            is NewsState.ContentItem.HeaderItem -> {
                                TitleWithDate(title = item.title, dateTime = item.dateTime)
                            }

                            is NewsState.ContentItem.LinkItem -> {
                                // Every click becomes a ButtonClick carrying the id, link and
                                // identifier that NewsItem passes back. The view model uses the id
                                // and identifier to record the click and the link to open it.
                                NewsItem(
                                    newsId = item.newsId,
                                    text = item.text,
                                    identifier = item.identifier,
                                    link = item.link,
                                    onClick = { newsId, link, identifier ->
                                        actions(NewsDetailAction.ButtonClick(newsId, link, identifier))
                                    }
                                )
                            }

                            is NewsState.ContentItem.TextItem -> {
                                // The language is passed along with the text. The view model
                                // derives it from the region's country code.
                                HtmlDescription(item.text, item.language)
                            }

                            is NewsState.ContentItem.ImageItem -> {
                                ImageItem(item.imageUrl)
                            }

                            is NewsState.ContentItem.VideoItem -> {
                                VideoPlayer(item.videoUrl)
                            }

                            // None renders nothing.
                            NewsState.ContentItem.None -> {
                                // no op
                            }
                        }
                    }
                }
            }
        }
    }
}
