package app.notifications.model

/**
 * Not a data class: equals compares identity, and there is no copy or generated toString.
 */
class NewsListItemDomainModel(
    val id                : String,
    val displayPriority   : Int,
    val description       : String,
    val thumbnailImage    : String?,
    val buttonName        : String?,
    val subtitle          : String?,
    val imageUrl          : String?,
    val pinned            : Boolean?,
    val source            : String?,
    val read              : Boolean?,
    val action            : InboxActionDomainModel?,
    val region            : String?,
    val createTime        : String,
    val enabled           : Boolean,
    val locales           : List<*>?
)
