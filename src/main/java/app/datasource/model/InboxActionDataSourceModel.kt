package app.datasource.model

/**
 * The data map may be null.
 */
data class InboxActionDataSourceModel(
    val title: String,
    val description: String?,
    val skippable: Boolean,
    val actionLabel: String?,
    val deeplink: String?,
    val data: Map<String, String>?
)
