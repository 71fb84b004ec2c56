package app.datasource.model

/**
 * Creation time is held in milliseconds.
 */
data class NewsDetailDataSourceModel(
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
    val contents: List<NewsContentDataSourceModel>
)
