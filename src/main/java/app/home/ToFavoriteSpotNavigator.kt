package app.home

import androidx.activity.compose.ManagedActivityResultLauncher
import app.event.RefreshEffect

/**
 * Home effect that carries a launcher returning a RefreshEffect, and a from string.
 */
data class ToFavoriteSpotNavigator(
    val launcher: ManagedActivityResultLauncher<Unit, RefreshEffect>,
    val from: String
) : HomeEffect
