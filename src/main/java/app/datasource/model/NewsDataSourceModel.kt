/*
 * Holds one inbox news entry. As a plain class rather than a data class, it compares by reference
 * and has no copy.
 */
package app.datasource.model

class NewsDataSourceModel(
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
    val action: InboxActionDataSourceModel?,
    val topicIdentifier: String?,
    val createTime: String,
    val read: Boolean,
    val images: List<String>?
)
