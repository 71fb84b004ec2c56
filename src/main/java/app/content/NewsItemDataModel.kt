/*
 * Immutable summary of a news entry, with display priority and creation time.
 */
package app.content

data class NewsItemDataModel(
    val id: String,
    val title: String,
    val summary: String,
    val thumbnailImage: String?,
    val displayPriority: Int,
    val createdAtMillis: Long,
    val unchecked: Boolean
)
