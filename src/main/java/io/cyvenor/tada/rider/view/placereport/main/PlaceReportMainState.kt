package io.cyvenor.tada.rider.view.placereport.main

import app.places.ui.PlaceScreenState

/** The place report list screen: how many requests were sent, the message shown, progress and where the screen stands. */
data class PlaceReportMainState(
    val totalCount: Int = 0,
    val message: PlaceReportMessage? = null,
    val isMessageVisible: Boolean = false,
    val isProgress: Boolean = false,
    val screenState: PlaceScreenState = PlaceScreenState.Initial,
)

/** A message the place report list shows: a failure, or a text such as the FAQ address. */
sealed class PlaceReportMessage {
    object Failure : PlaceReportMessage()
    data class Text(val text: String) : PlaceReportMessage()
}
