/*
 * Loads one news entry and turns it into the content list shown by the detail screen, and maps
 * screen actions into one-shot effects. On creation it reads a news id from saved state and, if
 * one is present, fetches the region and then the news detail in sequence. It then builds the
 * state: a header item followed by one item per content entry. Any failure during loading is
 * logged and then triggers back navigation. A button click records the click in its own launch and
 * emits an open-link effect.
 */
package newsdetail

import androidx.lifecycle.SavedStateHandle
import io.cyvenor.tada.rider.model.response.NewsContentType as CreativeType
import app.inbox4.NewsButtonClickUseCase
import app.inbox4.NewsDetailUseCase
import logging.Logger
import app.mvi.BaseMviViewModel
import app.notifications.model.NewsDetailDomainModel
import app.service.model.RegionDomainModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.Region
import javax.inject.Inject
import org.joda.time.DateTime

@HiltViewModel
class NewsDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getRegionUseCase: GetRegionUseCase,
    private val getNewsDetailUseCase: NewsDetailUseCase,
    private val recordNewsDetailActionUseCase: NewsButtonClickUseCase,
) : BaseMviViewModel<NewsDetailAction, NewsState, NewsDetailEffect>(
    NewsDetailAction::class,
) {

    companion object {}

    init {
        // If the key is missing, nothing loads and the screen keeps the initial empty contents.
        savedStateHandle.get<String>("EXTRA_NEWS_ID")?.let {
            loadNewsDetail(it)
        }
    }

    override fun handleAction(action: NewsDetailAction) {
        when (action) {
            NewsDetailAction.NavigateBack -> emitEffect(NewsDetailEffect.NavigateBack)
            is NewsDetailAction.ButtonClick -> {
                // The recording runs in a separately launched block, so the open-link effect is
                // emitted without waiting for it.
                recordAction(action.newsId, action.identifier)
                emitEffect(NewsDetailEffect.OpenLink(action.link))
            }
        }
    }

    override fun createInitialState(): NewsState {
        return NewsState(
            loading = false,
            contents = emptyList(),
        )
    }

    @Suppress("LONG_LINE")
    private fun loadNewsDetail(newsId: String) {
        // Region and news are fetched one after the other in one block. If either call throws, it
        // goes to handleError, and updateState is never reached.
        launchWithLoading(
            errorHandler = { _, throwable -> handleError(throwable) },
            onStartProgress = ::startProgress,
            onEndProgress = ::endProgress,
            block = {
                val region = getRegionUseCase.runInScope(GetRegionUseCase.Param(false))
                val news = getNewsDetailUseCase.runInScope(NewsDetailUseCase.Param(newsId))
                updateState {
                    // The current state is passed in and copied, so only contents change and the
                    // loading flag is left to the progress callbacks.
                    buildState(news, region, newsId, it)
                }
            }
        )
    }

    private fun buildState(
        news: NewsDetailDomainModel,
        region: RegionDomainModel,
        newsId: String,
        currentState: NewsState
    ): NewsState {
        val contentItems = mutableListOf<NewsState.ContentItem>()
        // The header always comes first. The creation time in milliseconds is formatted by Joda
        // DateTime in the day-month-year pattern, with dashes between the parts.
        contentItems.add(
            NewsState.ContentItem.HeaderItem(
                title = news.title,
                dateTime = DateTime(news.createdAtMillis).toString(
                    "dd-MM-yyyy"
                ),
            )
        )

        // The when covers every CreativeType with no else branch. Each content entry yields
        // exactly one item, and the original order is kept.
        val detailItems = news.contents.map { item ->
            when (CreativeType.from(item.type)) {
                CreativeType.Image -> NewsState.ContentItem.ImageItem(imageUrl = item.content)
                // Text items take their language from the region's country code. A code that
                // Region.fromCode does not recognise falls back to the SINGAPORE locale's
                // language.
                CreativeType.Text -> NewsState.ContentItem.TextItem(
                    text = item.getDecodedContent(),
                    language = (Region.fromCode(region.countryCode) ?: Region.SINGAPORE).locale.language
                )
                CreativeType.Video -> NewsState.ContentItem.VideoItem(videoUrl = item.content)
                CreativeType.CallToActionButton -> {
                    // A missing button name or identifier becomes an empty string, so the link
                    // item is still built.
                    val buttonName = item.buttonName ?: ""
                    NewsState.ContentItem.LinkItem(
                        newsId = newsId,
                        text = buttonName,
                        link = item.content,
                        identifier = item.buttonIdentifier ?: ""
                    )
                }
            }
        }
        contentItems.addAll(detailItems)

        return currentState.copy(
            contents = contentItems.toList(),
        )
    }

    private fun handleError(throwable: Throwable) {
        // If the message is null, toString logs the text "null".
        Logger.e(throwable, throwable.message.toString())
        emitEffect(NewsDetailEffect.NavigateBack)
    }

    private fun recordAction(newsId: String, buttonIdentifier: String) {
        launchWithCatching(
            block = {
                recordNewsDetailActionUseCase.runInScope(
                    NewsButtonClickUseCase.Param(
                        newsId = newsId,
                        buttonIdentifier = buttonIdentifier
                    )
                )
            }
        )
    }
}
