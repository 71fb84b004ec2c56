package app.news

import app.inbox4.LocationInboxUseCase
import app.mvi.BaseMviViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The news tab's own view model: the language the inbox is read in and whether the inbox of the
 * region at the rider's position holds unread news and unread notices, which mark the tab's two
 * pages. A failed lookup leaves the marks as they were.
 */
class RegionViewModel(
    private val getInboxInfoUseCase: LocationInboxUseCase,
) : BaseMviViewModel<NewsIntent, NewsState, NewsAction>(NewsIntent::class) {

    val uiState: StateFlow<NewsState> get() = state

    override fun createInitialState(): NewsState = NewsState(
        loading = false,
        hasInitialized = false,
        isTabVisible = true,
        hasUnreadNews = false,
        hasUnreadNotice = false,
        isPageInitialized = false,
        isNetworkConnected = true,
        errorScreenType = null,
        locale = "",
    )

    override fun handleAction(action: NewsIntent) {
        when (action) {
            is NewsIntent.OnInit -> {
                updateState { copy(hasInitialized = true, isNetworkConnected = action.networkState, locale = action.locale) }
                loadUnreadInboxInfo()
            }

            NewsIntent.GetUnreadInboxInfo -> loadUnreadInboxInfo()

            else -> Unit
        }
    }

    private fun loadUnreadInboxInfo() {
        launchWithCatching {
            val info = getInboxInfoUseCase(LocationInboxUseCase.Param(state.value.locale))
            updateState { copy(hasUnreadNews = info.hasUnreadNewsItem, hasUnreadNotice = info.hasUnreadInboxItem) }
        }
    }
}
