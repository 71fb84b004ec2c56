package app.content

/**
 * Unlike its siblings this is not a data class, so equality is by reference and there is no
 * copy().
 */
class InboxItem(
    val id: String,
    val priority: Int,
    val description: String,
    val ctaLabel: String?,
    val subtitle: String?,
    val iconUrl: String?,
    val thumbnailUrl: String?,
    val pinned: Boolean?,
    val title: String?,
    val read: Boolean?,
    val action: InboxActionDataModel?,
    val deeplink: String?,
    val createTime: String,
    val archived: Boolean,
    val tags: List<String>?
)
