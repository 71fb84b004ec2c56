/*
 * Shows or hides the trip tag view group from each boolean collected from a flow.
 */
package io.cyvenor.tada.rider.view.tripreason

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class TagVisibility(private val targetObject: BrariVelActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyVisibility(value)
    }

    suspend fun applyVisibility(value: Boolean) {
        // False uses GONE, so the group also gives up its layout space.
        targetObject.accessBinding().tripTagViewGroup.visibility = if (value) View.VISIBLE else View.GONE
    }
}
