/*
 * Carries one content string with a description and its colour, all of them nullable strings.
 */
package app.service.model

data class ViewContentDomainModel(
    val type: String?,
    val content: String?,
    val description: String?,
    val descriptionColor: String?
)
