/*
 * Holds one inbox notice; url and html may be null, and toString labels it Notice.
 */
package inbox

data class NoticeItem(
    val type: NoticeType,
    val showNewBadge: Boolean,
    val dateTime: String,
    val text: String,
    val url: String?,
    val html: String?
) {
    override fun toString(): String =
        "Notice(type=$type, showNewBadge=$showNewBadge, dateTime=$dateTime, text=$text, url=$url, html=$html)"
}
