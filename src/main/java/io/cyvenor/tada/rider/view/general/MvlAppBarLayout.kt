/*
 * An app bar layout that sets its elevation to zero and removes its outline provider as soon as it
 * is created.
 */
package io.cyvenor.tada.rider.view.general

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class MvlAppBarLayout(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {
    init {
        configureAppBar()
    }

    private fun configureAppBar() {
        elevation = 0f
        outlineProvider = null
    }
}
