/*
 * Holds one banner's ID, type, priority, creation time text and optional thumbnail and detail
 * contents.
 */
package app.datasource.model

data class BannerDataSourceModel(
    val id: String?,
    val type: String?,
    val displayPriority: Int,
    val thumbnailContent: ViewContentDataSourceModel?,
    val detailContent: ViewContentDataSourceModel?,
    val createdAt: String?
)
