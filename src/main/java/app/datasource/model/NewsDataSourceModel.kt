package app.datasource.model

/**
 * A plain class, not a data class, so equality is by reference and there is no copy().
 */
class NewsDataSourceModel(
    val id: String,
    val displayPriority: Int,
    val description: String,
    val region: String?,
    val title: String?,
    val summary: String?,
    val thumbnailImage: String?,
    val read: Boolean?,
    val deeplink: String?,
    val pinned: Boolean?,
    val action: InboxActionDataSourceModel?,
    val category: String?,
    val createTime: String,
    val enabled: Boolean,
    val contents: List<NewsContentDataSourceModel>?
)
