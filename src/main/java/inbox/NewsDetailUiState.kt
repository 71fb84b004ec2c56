package inbox

/** The news detail part of the inbox state; the inbox opens no detail yet, so it holds nothing. */
class NewsDetailUiState {
    override fun equals(other: Any?): Boolean = other is NewsDetailUiState

    override fun hashCode(): Int = 0

    override fun toString(): String = "NewsDetailUiState()"
}
