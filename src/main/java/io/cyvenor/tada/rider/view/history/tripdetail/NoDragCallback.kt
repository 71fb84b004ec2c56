/*
 * A drag callback that refuses every drag, so the app bar cannot be dragged by touch.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import com.google.android.material.appbar.AppBarLayout

internal class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
	override fun canDrag(appBarLayout: AppBarLayout): Boolean {
		return false
	}
}
