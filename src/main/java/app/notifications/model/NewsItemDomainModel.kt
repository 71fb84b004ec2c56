/*
 * Summary of one news entry for lists, with display priority, creation time in milliseconds and an
 * unchecked flag but no content blocks.
 */
package app.notifications.model

data class NewsItemDomainModel(
    val id               : String,
    val title            : String,
    val summary          : String,
    val thumbnailImage   : String?,
    val displayPriority  : Int,
    val createdAtMillis  : Long,
    val unchecked        : Boolean
)
