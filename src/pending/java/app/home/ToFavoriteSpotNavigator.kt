package app.home

import c.Launcher

/**
 * This home effect carries a Launcher and a from string.
 */
data class ToFavoriteSpotNavigator(
    val launcher: Launcher,
    val from: String
) : HomeEffect
