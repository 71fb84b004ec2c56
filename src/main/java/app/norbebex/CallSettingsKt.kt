/*
 * Shows a single 28dp row holding up to two setting controls, a child-friendly row and a smart
 * call setting row, and animates the row in when either becomes visible. The caller owns all state
 * and callbacks. This code only reads the visible flags to choose which children appear and
 * whether the smart call row gets its emphasized layout. It passes the check and info callbacks
 * through unchanged.
 */
package app.norbebex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

@Composable
fun CallSettingsSection(
    smartCallUiState: SmartCallUiState,
    onSmartCallInfoClicked: () -> Unit,
    onSmartCallCheckChanged: (Boolean) -> Unit,
    childFriendlyUiState: ChildFriendlyUiState,
    onChildFriendlyInfoClicked: () -> Unit,
    onChildFriendlyCheckChanged: (Boolean) -> Unit,
) {
    // When both flags are false, AnimatedVisibility removes the whole row, so no empty 28dp gap is
    // left behind.
    val rowVisible = smartCallUiState.visible || childFriendlyUiState.visible
    // The smart call row takes the emphasized layout when it is shown alone
    val smartCallEmphasized = rowVisible && !childFriendlyUiState.visible
    // Only an enter transition is passed, so hiding the row uses the library's default exit
    // animation.
    AnimatedVisibility(
        visible = rowVisible,
        enter = enterTransition,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The child-friendly row comes first and, with weight 1f, takes whatever width the
            // unweighted smart call row leaves over; the 12dp spacer is added only alongside it.
            if (childFriendlyUiState.visible) {
                ChildFriendlyRow(
                    modifier = Modifier.weight(weight = 1f),
                    uiState = childFriendlyUiState,
                    onInfoClicked = onChildFriendlyInfoClicked,
                    onCheckChanged = onChildFriendlyCheckChanged,
                )
                Spacer(Modifier.width(12.dp))
            }
            if (smartCallUiState.visible) {
                SettingRow(
                    uiState = smartCallUiState,
                    emphasized = smartCallEmphasized,
                    onCheckedChange = onSmartCallCheckChanged,
                    onInfoClicked = onSmartCallInfoClicked,
                )
            }
        }
    }
}

/**
 * Typed IntSize because expandVertically animates the content's measured size; the height finishes
 * growing at 200ms while the 400ms fade runs on for another 200ms.
 */
private val tweenSpec = tween<IntSize>(durationMillis = 200, easing = FastOutSlowInEasing)
private val enterTransition =
    fadeIn(animationSpec = tween(durationMillis = 400)) + expandVertically(animationSpec = tweenSpec)
