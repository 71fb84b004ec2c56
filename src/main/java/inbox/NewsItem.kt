/*
 * Holds one news entry for the inbox list; toString prints it under the label News.
 */
package inbox

data class NewsItem(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val summary: String,
    val dateTime: String,
    val showNewBadge: Boolean
) {
    override fun toString(): String =
        "News(id=$id, imageUrl=$imageUrl, title=$title, summary=$summary, dateTime=$dateTime, showNewBadge=$showNewBadge)"
}
