/*
 * A banner with thumbnail and detail content and a reassignable display priority.
 */
package app.service.model

data class BannerDomainModel(
    val id: String?,
    val type: String?,
    var displayPriority: Int,
    val thumbnailContent: ViewContentDomainModel?,
    val detailContent: ViewContentDomainModel?,
    val createdAt: String?,
)
