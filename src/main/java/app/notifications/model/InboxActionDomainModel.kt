/*
 * Immutable value holding an inbox action's title, optional texts, a skippable flag, a deeplink
 * and untyped extra data.
 */
package app.notifications.model

data class InboxActionDomainModel(
    val title          : String,
    val description    : String?,
    val skippable      : Boolean,
    val actionLabel    : String?,
    val deeplink       : String?,
    val data           : Map<*, *>?
)
