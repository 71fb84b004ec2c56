/*
 * Backs the news-and-notices inbox screen with two outputs: a StateFlow of list state, and a paged
 * news stream. On creation it starts two coroutines at once. One looks up the region from the last
 * known location. The other loads inbox items into the state. A successful region lookup calls
 * refresh, which emits on refreshEvent and restarts the news paging. The paging flow loads once
 * when first collected. It is cached in viewModelScope so that collectors share one stream.
 */
package io.cyvenor.tada.rider.ui.inbox.list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.base2.BaseViewModel
import inbox.GetInboxListAndRecordUseCase
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.ui.inbox.list.NewsAndNoticesItem.InboxListItem
import io.cyvenor.tada.rider.ui.inbox.list.NewsAndNoticesItem.NewsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.TadaFusedLocationProviderClient
import news.GetNewsUseCase
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import resource.Resource

class NewsAndNoticesViewModel(
    private val getInboxListAndRecordUseCase: GetInboxListAndRecordUseCase,
    private val tadaFusedLocationProviderClient: TadaFusedLocationProviderClient,
    private val getRegionUseCase: GetRegionUseCase,
    private val getNewsUseCase: GetNewsUseCase,
) : BaseViewModel() {

    /**
     * Every change goes through update with copy, so concurrent coroutines each change one field
     * without losing another's change.
     */
    private val _state = MutableStateFlow(InboxListState())
    val state = _state.asStateFlow()

    /**
     * With no replay or buffer, an emission made while nothing collects pagingData is dropped. The
     * onStart emission still covers the first collection.
     */
    private val refreshEvent = MutableSharedFlow<Unit>()

    // Loads news once on start and again on every refresh event, dropping the previous load.
    val pagingData: Flow<PagingData<NewsItem>> = refreshEvent
        .onStart { emit(Unit) }
        .transformLatest {
            // Each load asks getNewsUseCase afresh. transformLatest cancels a news load still
            // running when a newer refresh arrives.
            emitAll(getNewsFlow(tadaFusedLocationProviderClient))
        }.cachedIn(viewModelScope)

    /**
     * Both loads run concurrently in viewModelScope, so either may finish first.
     */
    init {
        loadRegion()
        emitInboxLoading()
    }

    private fun loadRegion() {
        viewModelScope.launch {
            val lastLocation = tadaFusedLocationProviderClient.getLastLocation()
            // Only the outcome type matters here. The region data itself is not kept in this
            // class.
            when (getRegionUseCase.execute(GetRegionUseCase.Params(lastLocation.toLatLng()))) {
                is Resource.Success -> {
                    _state.update {
                        it.copy(isRegionLoaded = true)
                    }
                    refresh()
                }
                is Resource.DataResultError -> {
                    _state.update {
                        it.copy(isRegionLoaded = false)
                    }
                }
                // Loading leaves the state unchanged and triggers no refresh.
                Resource.Loading -> return@launch
            }
        }
    }

    private fun emitInboxLoading() {
        viewModelScope.launch {
            showLoading()
            val result = getInboxListAndRecordUseCase.execute(Unit)
            if (result is Resource.Success) {
                // itemType maps 1, 2 and 3 to their types and any other value to Default, so 7
                // becomes Default. isNew is the inverse of read.
                val items = result.data.inboxItems.map {
                    InboxListItem(
                        type = when (it.itemType) {
                            1 -> InboxItemType.Type1
                            2 -> InboxItemType.Type2
                            3 -> InboxItemType.Type3
                            else -> InboxItemType.Default
                        },
                        isNew = !it.read,
                        time = it.dateTime,
                        // Type 3 items show their action title when present, others the description.
                        title = if (it.itemType == 3) {
                            // The elvis applies to the whole if-expression. A type 3 item whose
                            // action or title is null, and every other type, takes the
                            // description.
                            it.action?.title
                        } else {
                            null
                        } ?: it.description,
                        url = it.url,
                        html = it.html
                    )
                }
                _state.update {
                    it.copy(
                        items = items
                    )
                }
                hideLoading()
            }
        }
    }

    private fun showLoading() {
        _state.update {
            it.copy(isLoading = true)
        }
    }

    private fun hideLoading() {
        _state.update {
            it.copy(isLoading = false)
        }
    }

    private fun refresh() {
        viewModelScope.launch {
            showLoading()
            // This wakes pagingData's transformLatest, which restarts the news load.
            refreshEvent.emit(Unit)
            hideLoading()
        }
    }

    private suspend fun getNewsFlow(
        tadaFusedLocationProviderClient: TadaFusedLocationProviderClient
    ): Flow<PagingData<NewsItem>> {
        // The use case returns a Resource wrapping a flow of paged news.
        val result = getNewsUseCase.execute(GetNewsUseCase.Params(tadaFusedLocationProviderClient))
        return if (result is Resource.Success) {
            // The outer map walks the flow's emissions and the inner map walks each page's items,
            // turning each into a NewsItem.
            result.data.map { pagingData ->
                pagingData.map {
                    NewsItem(
                        newsId = it.id,
                        imageUrl = it.thumbnailImage,
                        title = it.title,
                        summary = it.summary,
                        updateTime = it.createdTime,
                        isNew = it.unchecked
                    )
                }
            }
        } else {
            // Any non-success result yields an empty page rather than an error, so the list just
            // shows no news.
            flowOf(PagingData.empty())
        }
    }
}
