/*
 * Shows the add-stop button only while no waypoint exists. It sits in a lazy list row whose
 * placement changes slide with the shared 700 ms animation.
 */
package ui.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.AdditionalStopItem(
    hasWayPoint: Boolean,
    onClicked: () -> Unit
) {
    if (!hasWayPoint) additionalStopButton(modifier = Modifier.padding(horizontal = 24.dp).animateItemPlacement(animationSpec), onClicked = onClicked)
}
