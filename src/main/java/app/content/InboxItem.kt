/*
 * One inbox entry: its content, targeting fields, optional action and read state.
 */
package app.content

/**
 * This is a plain class, so equals and hashCode compare identity, not field values.
 */
class InboxItem(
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
    val action: InboxActionDataModel?,
    val topicIdentifier: String?,
    val createTime: String,
    val read: Boolean,
    val images: List<String>?
)
