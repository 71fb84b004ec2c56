/*
 * Immutable data holder for view content in which every field is nullable.
 */
package app.content

data class ViewContentDataModel(
    val type: String?,
    val content: String?,
    val description: String?,
    val descriptionColor: String?
)
