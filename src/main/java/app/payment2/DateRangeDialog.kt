/*
 * Shows a full-width modal dialog with two text labels read from string resources and a
 * Close/Change button pair, handing the layout to GradientButtonsAndLabels. Callers set label
 * styling through the two TextStyle parameters and react to the buttons through the two callbacks.
 * The dialog itself holds no state.
 */
package app.payment2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import extensions.dpToSp
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

@Composable
fun DateRangeDialog(
    startLabelStyle: TextStyle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = dpToSp(28.dp),
    ),
    endLabelStyle: TextStyle = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = dpToSp(28.dp),
    ),
    onChangeClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // Labels are resolved through the current Context on every recomposition. An empty resource
    // string makes the content skip that label.
    val context = LocalContext.current
    val startLabel = context.getString(R.string.rider_missions_date_range_start_label)
    val endLabel = context.getString(R.string.rider_missions_date_range_end_label)

    // The dialog is only closed through its buttons.
    Dialog(onDismissRequest = {}, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The 16.dp horizontal padding keeps the dialog off the screen edges, because
        // usePlatformDefaultWidth is false and the dialog is otherwise full width.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(6.dp),
            color = ThemeColors.dialogBackground,
        ) {
            GradientButtonsAndLabels(startLabel, startLabelStyle, endLabel, endLabelStyle, onCloseClicked, onChangeClicked)
        }
    }
}
