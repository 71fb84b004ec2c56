/*
 * Holds a batch of inbox news items and a hasNext flag.
 */
package app.datasource.model

data class InboxDataSourceModel(
    val inboxItems: List<NewsDataSourceModel>,
    val hasNext: Boolean
)
