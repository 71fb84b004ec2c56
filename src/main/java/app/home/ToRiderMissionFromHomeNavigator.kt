/*
 * Bundles a MissionParam launcher returning RefreshAction with an optional mission id as a
 * HomeEffect.
 */
package app.home

import androidx.activity.compose.ManagedActivityResultLauncher
import app.event.MissionParam
import app.event.RefreshAction

public data class ToRiderMissionFromHomeNavigator(
    val launcher: ManagedActivityResultLauncher<MissionParam, RefreshAction>,
    val missionId: String?
) : HomeEffect
