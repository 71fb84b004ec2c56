/*
 * Immutable full record of a news entry: targeting fields, display settings, creation time in
 * milliseconds and its content blocks.
 */
package app.content

data class NewsDetailDataModel(
    val id: String,
    val region: String,
    val city: String?,
    val locale: List<String>,
    val title: String,
    val summary: String,
    val thumbnailImage: String?,
    val displayPriority: Int,
    val enabled: Boolean,
    val createdAtMillis: Long,
    val contents: List<NewsContentDataModel>
)
