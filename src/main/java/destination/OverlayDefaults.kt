package destination

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.mission2.MissionScreen
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.view.mission.detail.MissionDetailScreen

/**
 * The mission screen: the mission list, or the detail of the mission [melvoRixId] names when the
 * screen is opened on one. Selecting a mission opens its detail; Reset from a detail goes back to
 * the list, and from the list closes the screen.
 */
@Composable
fun OverlayDefaults(melvoRixId: String?) {
    val activity = LocalContext.current as? Activity
    val locale = LocalConfiguration.current.locales[0]
    var missionId by rememberSaveable { mutableStateOf(melvoRixId) }

    val actions = remember {
        Actions().apply {
            handleAction = { action ->
                // Actions hands events over off the main thread.
                activity?.runOnUiThread {
                    when (action) {
                        is DestinationEvent.DestinationAction.OnItemSelected -> missionId = action.missionId
                        DestinationEvent.DestinationAction.Reset ->
                            if (missionId != null) missionId = null else activity.finish()
                        else -> Unit
                    }
                }
            }
        }
    }

    val currentMissionId = missionId
    if (currentMissionId == null) {
        MissionScreen(locale = locale, actions = actions)
    } else {
        BackHandler { missionId = null }
        MissionDetailScreen(missionId = currentMissionId, locale = locale, actions = actions)
    }
}
