/*
 * Holds the notice screen's UI state as an immutable UiState, where withLoading returns a copy.
 * Each notice is described by NoticeUiModel and its closed Type set.
 */
package app.notice

import app.mvi.UiState

data class NoticeState(
    override val loading: Boolean,
    val noticeList: List<NoticeUiModel>,
    val locale: String,
    val hasExecuted: Boolean,
    val networkConnected: Boolean,
) : UiState {
    /**
     * This returns the same value as networkConnected; toString prints it under this name.
     */
    val isNetworkConnected: Boolean get() = networkConnected

    /**
     * Every other field is kept. The result is typed as UiState, so callers need a cast to read
     * NoticeState fields.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    override fun toString(): String =
        "State(loading=$loading, noticeList=$noticeList, locale=$locale, hasExecuted=$hasExecuted, " +
                "isNetworkConnected=$isNetworkConnected)"

    data class NoticeUiModel(
        val id: String,
        val type: Type,
        val showNewBadge: Boolean,
        val dateTime: String,
        val text: String,
        val url: String?,
        val html: String?,
    ) {
        /** The kinds of notice, under the name the view model picks them by. */
        object NoticeType {
            val Actionable: Type = Type.Actionable
            val Announcement: Type = Type.Announcement
            val PushMessage: Type = Type.PushMessage
            val Tutorial: Type = Type.Tutorial
        }

        /**
         * Type is sealed, so a when over it can be exhaustive across these four objects, and the
         * data objects print their own names.
         */
        sealed interface Type {
            data object Actionable : Type
            data object Announcement : Type
            data object PushMessage : Type
            data object Tutorial : Type
        }
    }
}
