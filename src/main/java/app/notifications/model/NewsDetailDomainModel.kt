/*
 * Full detail of one news entry: region and locale targeting, display priority, an enabled flag,
 * creation time in milliseconds and its list of content blocks.
 */
package app.notifications.model

data class NewsDetailDomainModel(
    val id              : String,
    val region          : String,
    val city            : String?,
    val locale          : List<*>,
    val title           : String,
    val summary         : String,
    val thumbnailImage  : String?,
    val displayPriority : Int,
    val enabled         : Boolean,
    val createdAtMillis : Long,
    val contents        : List<NewsContentDomainModel>
)
