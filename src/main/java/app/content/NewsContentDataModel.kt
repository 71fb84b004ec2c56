/*
 * Immutable data holder for one content block of a news entry.
 */
package app.content

data class NewsContentDataModel(
    val type: String,
    val content: String,
    val buttonName: String?,
    val buttonIdentifier: String?
)
