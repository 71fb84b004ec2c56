/*
 * Holds a view content's type, content, description and description colour, all nullable.
 */
package app.datasource.model

data class ViewContentDataSourceModel(
    val type: String?,
    val content: String?,
    val description: String?,
    val descriptionColor: String?
)
