/*
 * Shows a mission status as a label with a leading icon, picking both the icon and the text
 * resource from the status.
 */
package app.mission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.TextLabel
import app.button.Spacing
import app.button.TextFieldControls
import app.mission.model.MissionStatus
import app.theme.appColors

@Composable
fun StatusBadge(
    modifier: Modifier = Modifier,
    status: MissionStatus
) {
    // 아이콘 매핑
    val iconId = when (status) {
        // Both when expressions cover every MissionStatus without an else, so a new status does
        // not compile until both mappings handle it.
        MissionStatus.READY -> 2131231776
        MissionStatus.ACTIVE -> 2131231771
        MissionStatus.INACTIVE -> 2131231775
        MissionStatus.ENDED -> 2131231774
    }
    
    // 텍스트 매핑
    val textId = when (status) {
        MissionStatus.READY -> 2131822588
        MissionStatus.ACTIVE -> 2131822585
        MissionStatus.INACTIVE -> 2131822587
        MissionStatus.ENDED -> 2131822586
    }
    val text = stringResource(id = textId)
    
    // The icon is tinted with appColors().iconTint and placed beside the text with Spacing.Fixed.
    TextFieldControls.TextContent(
        modifier,
        Spacing.Fixed,
        text,
        TextLabel(painterResource(id = iconId), appColors().iconTint)
    )
}
