/*
 * Loads one news article when saved state holds an id, turns its contents into a header followed
 * by one list item per content block, and publishes them through a read-only state flow. The load
 * runs once, started from init. Button taps are recorded on their own through recordActionClick,
 * which launches its own coroutine and never touches the state.
 */
package io.cyvenor.tada.rider.ui.inbox.newsdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import io.cyvenor.tada.rider.model.response.NewsContentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import news.GetNewsDetailUseCase
import newsaction.RecordNewsDetailActionClickUseCase
import newsitem.NewsDetailItem
import newsstate.NewsDetailState
import resource.Resource

class NewsDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getNewsDetailUseCase: GetNewsDetailUseCase,
    private val recordNewsDetailActionClickUseCase: RecordNewsDetailActionClickUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
) : BaseViewModel() {

    companion object {}

    /**
     * Only this class writes the mutable flow, and observers read it through state.
     */
    private val mutableState = MutableStateFlow(NewsDetailState())
    val state = mutableState.asStateFlow()

    init {
        // With no id there is no request, so the state keeps its defaults.
        savedStateHandle.get<String>("EXTRA_NEWS_ID")?.let { newsId ->
            loadNewsDetail(newsId)
        }
    }

    private fun loadNewsDetail(newsId: String) {
        viewModelScope.launch {
            when (val result =
                getNewsDetailUseCase(GetNewsDetailUseCase.Params(newsId, fusedLocationProviderClient))) {
                is Resource.Success -> {
                    val newsDetailResponse = result.data.response
                    // The header is always added first, so a response with two content blocks
                    // yields three items.
                    val items = mutableListOf<NewsDetailItem>().apply {
                        add(NewsDetailItem.Header(newsDetailResponse.title, newsDetailResponse.createdTime))
                        addAll(newsDetailResponse.contents.map {
                            when (it.type) {
                                NewsContentType.Text.value -> NewsDetailItem.Text(
                                    it.text,
                                    result.data.dataModel.region.locale.language
                                )
                                NewsContentType.Image.value -> NewsDetailItem.Image(it.content)
                                NewsContentType.Video.value -> NewsDetailItem.Video(it.content)
                                // A button without name or identifier stops the whole update
                                NewsContentType.CallToActionButton.value -> NewsDetailItem.Button(
                                    newsId,
                                    it.buttonName ?: return@launch,
                                    it.buttonIdentifier ?: return@launch,
                                    it.content
                                )
                                else -> NewsDetailItem.Unknown
                            }
                        })
                    }.toList()

                    mutableState.update {
                        it.copy(contents = items)
                    }
                }
                else -> mutableState.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * The use case result is ignored, and nothing in the state changes.
     */
    fun recordActionClick(newsId: String, buttonIdentifier: String) {
        viewModelScope.launch {
            recordNewsDetailActionClickUseCase(
                RecordNewsDetailActionClickUseCase.Params(newsId, buttonIdentifier)
            )
        }
    }
}
