/*
 * Drives the inbox screen by checking the device's last location against a region and by loading
 * notices into one shared UI state. A found region shows the tab and fires a refresh event. The
 * news flow loads once when first collected, then rebuilds its paging flow on each refresh and
 * keeps pages cached in the view model's scope. Notices map their numeric item type to NoticeType.
 * A loading flag is set around both paths, and a failed region lookup hides the tab.
 */
package inbox

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.toLatLng
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location4.FusedLocationProviderClient2 as TadaFusedLocationProviderClient
import news.GetNewsUseCase
import inbox.usecase.NoticesUseCase
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import app.resource2.Resource

class InboxViewModel(
    private val getInboxListAndRecordUseCase: NoticesUseCase,
    private val tadaFusedLocationProviderClient: TadaFusedLocationProviderClient,
    private val getRegionUseCase: GetRegionUseCase,
    private val getNewsUseCase: GetNewsUseCase
) : BaseViewModel() {

    /**
     * All writes go through update, which applies each change atomically so concurrent copies
     * don't overwrite each other's fields.
     */
    private val state = MutableStateFlow(NewsNoticeUiState())
    val uiState: StateFlow<NewsNoticeUiState> = state.asStateFlow()

    /**
     * With no replay and no buffer, an emit made before news is collected is dropped; otherwise it
     * suspends until the collector takes it.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    @OptIn(ExperimentalCoroutinesApi::class)
    val news: Flow<PagingData<NewsItem>> = refreshEvents
        .onStart { emit(Unit) }
        .transformLatest {
            emitAll(loadNewsFlow(tadaFusedLocationProviderClient))
        }
        .cachedIn(viewModelScope)

    init {
        // Both loads start at once; a found region can trigger a second news load after the one
        // from onStart.
        loadInboxForLocation()
        loadInboxItems()
    }

    // --- 지역 체크 ---
    private fun loadInboxForLocation() {
        // handleLoadError is passed as the error handler for this block.
        launchWithCatching(
            errorHandler = ::handleLoadError,
            block = {
                val currentLocation = tadaFusedLocationProviderClient.getLastLocation()
                val latLng = currentLocation.toLatLng()
                val region = getRegionUseCase.executeSafely(
                    GetRegionUseCase.LatLngParam(latLng = latLng)
                )
                when (region) {
                    is Resource.SuccessState -> {
                        state.update { currentState ->
                            currentState.copy(isTabVisible = true)
                        }
                        // Only a successful region lookup asks for a news reload.
                        requestRefresh()
                    }

                    is Resource.ErrorState -> {
                        state.update { currentState ->
                            currentState.copy(isTabVisible = false)
                        }
                    }

                    // A loading result leaves the state unchanged.
                    Resource.LoadingState -> Unit
                }
            }
        )
    }

    /**
     * The context and throwable are ignored, so every failure has the same effect as a region
     * error.
     */
    private fun handleLoadError(context: CoroutineContext, throwable: Throwable) {
        state.update { currentState ->
            currentState.copy(isTabVisible = false)
        }
    }

    // --- 공용 로딩 토글 ---
    private fun showLoading() {
        state.update { currentState -> currentState.copy(loading = true) }
    }

    private fun hideLoading() {
        state.update { currentState -> currentState.copy(loading = false) }
    }

    // --- 뉴스 로딩 ---
    private fun requestRefresh() {
        // The flag is cleared as soon as the emit returns, not when pages arrive, because the
        // actual load runs in the news collector.
        viewModelScope.launch {
            showLoading()
            refreshEvents.emit(Unit)
            hideLoading()
        }
    }

    private suspend fun loadNewsFlow(
        tadaFusedLocationProviderClient: TadaFusedLocationProviderClient
    ): Flow<PagingData<NewsItem>> {
        // The use case runs once per refresh, using the location client it is given.
        val news = getNewsUseCase.callSafely(GetNewsUseCase.Param(tadaFusedLocationProviderClient))

        // Any non-success result becomes a single empty PagingData, so the list shows nothing
        // rather than keeping older pages.
        return when (news) {
            is Resource.SuccessState -> {
                // The outer map walks the flow and the inner map converts each item of one
                // PagingData to a NewsItem.
                news.data.map { pagingModel ->
                    pagingModel.map {
                        NewsItem(
                            id = it.id,
                            imageUrl = it.thumbnailImage,
                            title = it.title,
                            summary = it.summary,
                            dateTime = it.createdTime,
                            showNewBadge = it.unchecked
                        )
                    }
                }
            }
            else -> flowOf(PagingData.empty())
        }
    }

    // --- 공지 로딩 ---
    private fun loadInboxItems() {
        viewModelScope.launch {
            showLoading()
            val result = getInboxListAndRecordUseCase.executeSafely(Unit)
            // A non-success result leaves the current notices as they are.
            if (result is Resource.SuccessState) {
                val newNotices = result.data.inboxItems.map { model ->
                    val type = when (model.itemType) {
                        1 -> NoticeType.Type1
                        2 -> NoticeType.Type2
                        3 -> NoticeType.Type3
                        else -> NoticeType.Type0
                    }
                    // Only type 3 prefers the action title, and it falls back to the description
                    // when the action or its title is null.
                    val text = if (model.itemType == 3) {
                        model.action?.title ?: model.description
                    } else {
                        model.description
                    }
                    NoticeItem(
                        type = type,
                        showNewBadge = !model.read,
                        dateTime = model.dateTime,
                        text = text,
                        url = model.url,
                        html = model.html
                    )
                }
                // The new list replaces the old one wholesale instead of merging with it.
                state.update { it.copy(notices = newNotices) }
                hideLoading()
            }
        }
    }
}
