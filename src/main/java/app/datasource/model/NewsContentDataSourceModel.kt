/*
 * One news content block with type, text and optional button fields.
 */
package app.datasource.model

data class NewsContentDataSourceModel(
    val type: String,
    val content: String,
    val buttonName: String?,
    val buttonIdentifier: String?
)
