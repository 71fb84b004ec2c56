/*
 * Immutable screen state: a loading flag plus an ordered list of content blocks, each one
 * ContentItem variant.
 */
package newsdetail

import app.mvi.UiState

data class NewsState(
    override val loading: Boolean,
    val contents: List<ContentItem>,
) : UiState {
    /**
     * copy keeps the same contents list and changes only the loading flag.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    /**
     * The item classes are plain classes, so in this text and in equality checks they print and
     * compare by identity, not by field values.
     */
    override fun toString(): String = "State(loading=$loading, contents=$contents)"

    sealed interface ContentItem {
        class HeaderItem(
            val title: String,
            val dateTime: String,
        ) : ContentItem

        class ImageItem(
            val imageUrl: String
        ) : ContentItem

        class TextItem(
            val text: String,
            val language: String
        ) : ContentItem

        class VideoItem(
            val videoUrl: String
        ) : ContentItem

        class LinkItem(
            val newsId: String,
            val text: String,
            val identifier: String,
            val link: String
        ) : ContentItem

        data object None : ContentItem
    }
}
