/*
 * A HomeEffect that carries a news id, which may be null.
 */
package app.home

data class OpenNewsDetail(
    val newsId: String?
) : HomeEffect
