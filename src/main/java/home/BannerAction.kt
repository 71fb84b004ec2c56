package home

import app.mvi.UiEvent

/** What the home's banner list reports. */
sealed interface BannerAction : UiEvent {
    /** A banner tapped: its link type and link, which the banner detail opens. */
    data class Clicked(val linkType: String, val linkValue: String) : BannerAction
}
