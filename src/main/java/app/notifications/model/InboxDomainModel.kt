/*
 * One page of untyped inbox entries, with a flag for whether a further page exists.
 */
package app.notifications.model

data class InboxDomainModel(
    val inboxItems : List<*>,
    val hasNext    : Boolean
)
