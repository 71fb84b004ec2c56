/*
 * Maps integer codes to tabs, and any unknown code, such as 5, falls back to News.
 */
package app.news

enum class NewsTab(val code: Int) {
    News(0),
    Notice(1);

    companion object {
        val byCode = entries.associateBy { it.code }

        fun fromCode(code: Int): NewsTab {
            return byCode[code] ?: News
        }
    }
}
