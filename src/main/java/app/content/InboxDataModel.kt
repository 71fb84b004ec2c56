/*
 * One page of inbox items; hasNext tells whether another page follows.
 */
package app.content

data class InboxDataModel(
    val inboxItems: List<InboxItem>,
    val hasNext: Boolean
)
