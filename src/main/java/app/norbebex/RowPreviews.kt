/*
 * Supplies preview content shaped like a bottom sheet: a centred drag handle above a padded column
 * that holds a headline title and a bold description, both drawn in the primary text colour.
 */
package app.norbebex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.designsystem.SheetDragHandle as SheetHandle
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberBoldTextStyle
import app.theme.rememberTextStyle

internal val rowPreviewContent: @Composable () -> Unit = {

    Column {
        // Placed in the outer column so the 16dp padding below does not inset it; align centres it
        // horizontally.
        SheetHandle(modifier = Modifier.align(Alignment.CenterHorizontally))
        Column(
            modifier = Modifier.padding(16.dp),
        ) {
            Text(
                text = stringResource(ButtonComposables.previewTitle),
                style = rememberTextStyle(appTypography().headline),
                color = appColors().textPrimary
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(ButtonComposables.previewDescription),
                style = rememberBoldTextStyle(appTypography().body),
                color = appColors().textPrimary,
            )
            // Adds 8dp below the description on top of the inner column's 16dp bottom padding.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
