/*
 * Inbox state: unread flags for inbox and news, an overall unread flag, an optional unread count
 * and untyped incomplete entries.
 */
package app.notifications.model

data class InboxInfoDomainModel(
    val hasUnreadInboxItem   : Boolean,
    val hasUnreadNewsItem    : Boolean,
    val incompleteInboxItems : List<*>,
    val unreadCount          : Int?,
    val hasUnread            : Boolean
)
