package app.news.feed

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.inbox4.RegionInboxUseCase
import app.mvi.BaseMviViewModel
import app.news.feed.NewsScreenState.NewsUiModel
import app.notifications.model.NewsItemDomainModel
import app.service.model.RegionDomainModel
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import org.joda.time.DateTime

/**
 * ViewModel that turns region-scoped news pages into list items and reports failures and
 * navigation to the screen as effects; news loads only after loadNews emits a trigger into
 * actionFlow.
 */
class NewsViewModel(
    private val getRegionUseCase: GetRegionUseCase,
    private val getNewsUseCase: RegionInboxUseCase
) : BaseMviViewModel<NewsAction, NewsScreenState, NewsPagingAction>(NewsAction::class) {

    /**
     * Holds no replay, so a trigger emitted while nothing collects pagingFlow is dropped; the
     * screen has to collect getPagingFlow before GetNewsList or InvalidateNews is handled.
     */
    private val actionFlow = MutableSharedFlow<NewsFetchTriggerEvent>()

    /** Ids of the clicked news, whose new badge the list no longer shows. */
    private val clickedNewsIds = MutableStateFlow(emptySet<String>())

    /**
     * transformLatest cancels the running emitAll when a newer trigger arrives, so only pages for
     * the latest region reach the list.
     */
    private val pagingFlow: Flow<PagingData<NewsUiModel>> = actionFlow.transformLatest {
        if (it.showLoading) {
            startProgress()
        }

        // Progress ends as soon as fetchNews hands back the flow, before any page has loaded.
        fetchNews(it.region).apply {
            if (it.showLoading) {
                endProgress()
            }
        }.also {
            emitAll(it)
        }
    }.map { pagingData ->
        pagingData.map {
            NewsUiModel(
                id = it.id,
                imageUrl = it.thumbnailImage,
                title = it.title,
                summary = it.summary,
                dateTime = DateTime(it.createdAtMillis).toString("yyyy.MM.dd"),
                showNewBadge = it.unchecked
            )
        }
    }.cachedIn(viewModelScope)
        .catch {
            // fallback empty PagingData object
            emit(PagingData.empty())
        }
        .combine(clickedNewsIds) { pagingData, clickedIds ->
            pagingData.map {
                // Only a clicked item loses its badge, and only if it still has one; every other
                // item passes through unchanged.
                if (it.id in clickedIds && it.showNewBadge) {
                    it.copy(showNewBadge = false)
                } else {
                    it
                }
            }
        }

    /**
     * The network is assumed connected until UpdateNetworkState says otherwise.
     */
    override fun createInitialState(): NewsScreenState = NewsScreenState(
        newsTriggerFailed = false,
        isNetworkConnected = true,
        loading = false
    )

    override fun handleAction(action: NewsAction) {
        when (action) {
            NewsAction.GetNewsList -> {
                loadNews(true)
            }

            is NewsAction.InvalidateNews -> {
                // After a reload, the screen is also asked to check the unread inbox.
                loadNews(action.showLoading)
                emitEffect(NewsPagingAction.CheckUnreadInbox)
            }

            NewsAction.NewsPagingError -> {
                sendEffect {
                    resetEffect()
                }
            }

            is NewsAction.OnItemClick -> {
                emitEffect(NewsPagingAction.NewsDetail(action.news.id))
                // 해당 아이템을 클릭했을 때 이미 로딩된 정보를 수정하는 부분. New tag가 없게끔 한다.
                updatePagingItem(action.news)
            }

            is NewsAction.UpdateNetworkState -> {
                updateState { it.copy(isNetworkConnected = action.networkState) }
            }
        }
    }

    fun showErrorEffect() {
        sendEffect {
            loadingEffect()
        }
    }

    /**
     * updatePagingItem makes this flow emit the shown pages again with the badge cleared, so
     * callers collect it once.
     */
    fun getPagingFlow() = this.pagingFlow

    fun dispatchRegionChange(networkState: Boolean) {
        // Only the network flag is forwarded; no region is read or changed here.
        actions(NewsAction.UpdateNetworkState(networkState))
    }

    fun dispatchRefresh() {
        actions(NewsAction.InvalidateNews(true))
    }

    /**
     * Clears the failure flag, stops with NoNetworkConnection when offline, then resolves the
     * region and triggers a fetch. Only UnsupportedRegionException changes state or sends an
     * effect; any other error does neither here.
     */
    private fun loadNews(showLoading: Boolean) {
        launchWithLoading(
            errorHandler = { _, throwable ->
                if (throwable is GetRegionUseCase.UnsupportedRegionException) {
                    updateState { markUnsupportedRegion(it) }

                    sendEffect {
                        unsupportedRegionEffect()
                    }
                }
            }
        ) {
            updateState { it.copy(newsTriggerFailed = false) }

            // Reads the flag at launch time, so a network update handled later does not affect
            // this load.
            if (state.value.isNetworkConnected.not()) {
                sendEffect { NewsPagingAction.NoNetworkConnection }

                return@launchWithLoading
            }

            val region = getRegionUseCase.runInScope(GetRegionUseCase.Param(false))

            actionFlow.emit(NewsFetchTriggerEvent(showLoading, region))
        }
    }

    /**
     * Only the country and city code of the region reach the inbox query.
     */
    private suspend fun fetchNews(region: RegionDomainModel): Flow<PagingData<NewsItemDomainModel>> = getNewsUseCase.runInScope(
        RegionInboxUseCase.Param(
            region = region.country,
            city = region.cityCode
        )
    )

    private fun updatePagingItem(news: NewsUiModel) {
        // 저장된 state에 대한 pager의 변경에 대해선 새로 발행되는 pagingData에 반영되지만
        // 출력 중인 list에 대한 변경을 적용하려면 pagingData를 새로 발행해야 한다.
        clickedNewsIds.value = clickedNewsIds.value + news.id
    }

    private fun markUnsupportedRegion(newsScreenState: NewsScreenState): NewsScreenState =
        newsScreenState.copy(newsTriggerFailed = true)

    /**
     * Paging errors and unsupported regions both lead to the same FailDataFetch effect.
     */
    private fun resetEffect(): NewsPagingAction = NewsPagingAction.FailDataFetch

    private fun loadingEffect() = NewsPagingAction.OpenInbox

    private fun unsupportedRegionEffect(): NewsPagingAction = NewsPagingAction.FailDataFetch

    /**
     * Pairs the resolved region with whether the fetch should show progress, since that choice is
     * made in loadNews but applied inside pagingFlow.
     */
    data class NewsFetchTriggerEvent(
        val showLoading: Boolean,
        val region: RegionDomainModel
    )
}
