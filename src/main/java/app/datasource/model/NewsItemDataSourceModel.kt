/*
 * Summary form of a news entry with priority, Long creation time and unchecked flag.
 */
package app.datasource.model

data class NewsItemDataSourceModel(
    val id: String,
    val title: String,
    val summary: String,
    val thumbnailImage: String?,
    val displayPriority: Int,
    val createdAtMillis: Long,
    val unchecked: Boolean
)
