package newsdetail

import app.mvi.UiEvent

/** What the news detail screen tells its view model. */
sealed interface NewsDetailAction : UiEvent {
    data object NavigateBack : NewsDetailAction

    data class ButtonClick(
        val newsId: String,
        val link: String,
        val identifier: String
    ) : NewsDetailAction
}
