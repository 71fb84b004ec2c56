/*
 * Keeps one composable lambda that draws the marker pin image in an AnimatedVisibility scope, and
 * getPinIconContent returns that same instance on every call.
 */
package app.booking2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.cyvenor.tada.rider.R

object PinIconHolder {
    private val pinIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painterResource(id = R.drawable.ic_new_marker_pin), "pin icon"
        )
    }

    fun getPinIconContent(): @Composable AnimatedVisibilityScope.() -> Unit {
        return pinIconContent
    }
}
