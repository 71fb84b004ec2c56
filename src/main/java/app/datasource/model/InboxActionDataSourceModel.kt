package app.datasource.model

/**
 * Both the data map and its individual values may be null.
 */
data class InboxActionDataSourceModel(
    val title: String,
    val description: String?,
    val skippable: Boolean,
    val actionLabel: String?,
    val deeplink: String?,
    val data: Map<String, String?>?
)
