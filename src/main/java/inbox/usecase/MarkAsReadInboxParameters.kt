/*
 * Identifies what to mark as read; at least one field must be non-null.
 */
package inbox.usecase

data class MarkAsReadInboxParameters(
    val topicIdentifier: String?,
    val inboxItemId: String?
)
