package app.home

import navigation.Launcher

/**
 * Home effect with a launcher; missionId may be null.
 */
public data class ToRiderMissionFromHomeNavigator(
    val launcher: Launcher,
    val missionId: String?
) : HomeEffect
