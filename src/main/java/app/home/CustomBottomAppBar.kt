/*
 * Draws the tab screen's bottom bar by handing every argument on to DraggableSheet, with the rows
 * drawn by content.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The tab screen's bottom bar: the [DraggableSheet] bar, as high as height, hidden on scroll. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomAppBar(
    modifier: Modifier = Modifier,
    containerColor: Color,
    scrollBehavior: BottomAppBarScrollBehavior?,
    height: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    // The scroll behavior is passed on as the sheet state, and a null behavior stays null; height
    // becomes the sheet's peek height.
    DraggableSheet(
        modifier = modifier,
        containerColor = containerColor,
        sheetState = scrollBehavior,
        peekHeight = height,
        content = content,
    )
}
