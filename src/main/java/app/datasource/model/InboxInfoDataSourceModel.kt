/*
 * Groups unread flags, an optional unread count and incomplete inbox news items.
 */
package app.datasource.model

data class InboxInfoDataSourceModel(
    val hasUnreadInboxItem: Boolean,
    val hasUnreadNewsItem: Boolean,
    val incompleteInboxItems: List<NewsDataSourceModel>,
    val unreadCount: Int?,
    val hasUnread: Boolean
)
