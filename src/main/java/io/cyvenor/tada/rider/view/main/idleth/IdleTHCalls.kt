package io.cyvenor.tada.rider.view.main.idleth

import android.content.Context
import androidx.core.view.GravityCompat
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.view.main.MapActivity
import io.cyvenor.tada.rider.view.mission.MissionActivity
import result.Result

// What the Thailand idle screen calls under other names than the classes give them.

/** The region the rider was last in, as stored. */
internal fun PreferenceStorage.savedRegion(): RegionModel? = getRegion()

/** Whether the map's side menu is open. */
internal fun MapActivity.isSheetExpanded(): Boolean = checkDrawerOpen()

/** Opens the map's side menu. */
internal fun MapActivity.expandSheet() = binding.drawerLayout.openDrawer(GravityCompat.START)

/** Closes the map's side menu. */
internal fun MapActivity.collapseSheet() = binding.drawerLayout.closeDrawers()

/** The data of a successful result, under the name the view model reads it by. */
internal val <T> Result.Success<T>.value: T get() = data

/** The mission screen opened on the given pinned mission. */
internal fun MissionActivity.Companion.intentFor(context: Context, missionId: String?) = createIntent(context, missionId)
