/*
 * Pairs a language with an Int background color defaulting to 0.
 */
package app.ui2

data class MvlHtmlWebViewMetadata(
    val backgroundColor: Int = DEFAULT_BACKGROUND_COLOR,
    val language: String,
) {
    companion object {
        const val DEFAULT_BACKGROUND_COLOR = 0
    }
}
