/*
 * Writes each emitted string into the binding's hint text view and shows the view only when
 * isNotBlankString accepts the value, otherwise setting it to GONE.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import util.isNotBlankString

internal class NoteTextCollector(
    private val activity: TripDetailActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.hintText.apply {
            visibility = if (value.isNotBlankString()) View.VISIBLE else View.GONE
            // The text is assigned even when the view is hidden, so the view never keeps an
            // earlier note.
            text = value
        }
    }
}
