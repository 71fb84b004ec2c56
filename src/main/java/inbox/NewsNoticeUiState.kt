/*
 * Holds the inbox screen's state: tab visibility, notice list, open news detail and loading flag,
 * printed under the name UiState.
 */
package inbox

data class NewsNoticeUiState(
    val isTabVisible: Boolean = false,
    val notices: List<NoticeItem> = emptyList(),
    val newsDetailUiState: NewsDetailUiState = NewsDetailUiState(),
    val loading: Boolean = false
) {
    override fun toString(): String =
        "UiState(isTabVisible=$isTabVisible, notices=$notices, newsDetailUiState=$newsDetailUiState, loading=$loading)"
}
