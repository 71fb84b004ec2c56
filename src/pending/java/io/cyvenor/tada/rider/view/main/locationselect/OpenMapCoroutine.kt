/*
 * Starts MapActivity from the fragment's context. When the fragment has no context, nothing
 * starts.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import io.cyvenor.tada.rider.view.main.MapActivity

internal class OpenMapCoroutine(
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke(value: Unit) {
        fragment.context?.also {
            fragment.startActivity(MapActivity.createIntent(it))
        }
    }
}
