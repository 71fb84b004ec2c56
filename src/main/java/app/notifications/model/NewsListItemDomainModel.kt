/*
 * One inbox list entry with optional link, HTML and images, targeting fields and an optional
 * action; as a plain class it compares by identity.
 */
package app.notifications.model

class NewsListItemDomainModel(
    val id: String,
    val itemType: Int,
    val description: String,
    val url: String?,
    val html: String?,
    val target: String?,
    val region: String?,
    val passed: Boolean?,
    val driverType: String?,
    val sendPush: Boolean?,
    val action: InboxActionDomainModel?,
    val topicIdentifier: String?,
    val createTime: String,
    val read: Boolean,
    val images: List<String>?
)
