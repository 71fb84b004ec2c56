/*
 * Holds the whole news-screen UI state as one immutable value that is changed by copying. loading
 * comes from UiState and is replaced through withLoading, and errorScreenType is null when no
 * error screen applies.
 */
package app.news

import app.mvi.UiState
import app.rider.regionpicker.ServiceState

data class NewsState(
    override val loading: Boolean,
    val hasInitialized: Boolean,
    val isTabVisible: Boolean,
    val hasUnreadNews: Boolean,
    val hasUnreadNotice: Boolean,
    val isPageInitialized: Boolean,
    val isNetworkConnected: Boolean,
    val errorScreenType: NewsError?,
    val locale: String
) : UiState {

    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    /**
     * Written by hand under the name State, listing every property in declared order.
     */
    override fun toString(): String =
        "State(loading=$loading, hasInitialized=$hasInitialized, isTabVisible=$isTabVisible, " +
            "hasUnreadNews=$hasUnreadNews, hasUnreadNotice=$hasUnreadNotice, " +
            "isPageInitialized=$isPageInitialized, isNetworkConnected=$isNetworkConnected, " +
            "errorScreenType=$errorScreenType, locale=$locale)"

    sealed interface NewsError {
        data object InternetError : NewsError
        data object PageError : NewsError
        data class NonServiceArea(val type: ServiceState) : NewsError
    }
}
