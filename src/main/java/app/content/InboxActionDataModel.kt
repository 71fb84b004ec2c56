/*
 * Inbox action with a required title; the label, deeplink and extra data are optional.
 */
package app.content

data class InboxActionDataModel(
    val title: String,
    val description: String?,
    val skippable: Boolean,
    val actionLabel: String?,
    val deeplink: String?,
    val data: Map<String, String>?
)
