package app.event

/** Content to show for a link: typed content (image, url, html, scheme) or a plain web page. */
sealed interface ViewContentDestination {
    val url: String

    data class TypedContent(
        override val url: String,
        val typeValue: String?
    ) : ViewContentDestination

    data class UrlContent(
        override val url: String
    ) : ViewContentDestination
}
