/*
 * Unread flags and incomplete items for the inbox; unreadCount may be null, hasUnread cannot.
 */
package app.content

data class InboxInfoDataModel(
    val hasUnreadInboxItem: Boolean,
    val hasUnreadNewsItem: Boolean,
    val incompleteInboxItems: List<InboxItem>,
    val unreadCount: Int?,
    val hasUnread: Boolean
)
