package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Controls that draw a badge through [showPushBadge]: SwitchContent, CheckContent and ToggleRow.
 * (Compose source of the compiler-lowered original, src/pending/java/app/button/SwitchControls.lowered.kt.)
 */
object SwitchControls {

    /** A dot badge, shown while [checked]. */
    @Composable
    fun SwitchContent(
        modifier: Modifier = Modifier,
        checked: Boolean,
    ) {
        showPushBadge(modifier, BadgeState.Dot(checked))
    }

    /** An "N" badge, shown while [checked]. */
    @Composable
    fun CheckContent(
        modifier: Modifier = Modifier,
        checked: Boolean,
    ) {
        showPushBadge(modifier, BadgeState.New(checked))
    }

    /** A count badge showing [count], shown while [checked]. */
    @Composable
    fun ToggleRow(
        modifier: Modifier = Modifier,
        checked: Boolean,
        count: Int,
    ) {
        showPushBadge(modifier, BadgeState.Count(checked, count))
    }
}
