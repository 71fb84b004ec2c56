/*
 * Banner with optional thumbnail and detail content; displayPriority is its one mutable field.
 */
package app.content

data class BannerDataModel(
    val id: String?,
    val type: String?,
    var displayPriority: Int,
    val thumbnailContent: ViewContentDataModel?,
    val detailContent: ViewContentDataModel?,
    val createdAt: String?

)
