package io.cyvenor.tada.rider.view.main.idlevn

import androidx.core.view.GravityCompat
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.view.main.MapActivity
import result.Result

// What the Vietnam idle screen calls under other names than the classes give them.

/** The region the rider was last in, as stored. */
internal val PreferenceStorage.currentRegion: RegionModel? get() = getRegion()

/** Whether the map's side menu is open. */
internal fun MapActivity.isMenuOpened(): Boolean = checkDrawerOpen()

/** Opens the map's side menu. */
internal fun MapActivity.openMenu() = binding.drawerLayout.openDrawer(GravityCompat.START)

/** Closes the map's side menu. */
internal fun MapActivity.reorderBottomSheet() = binding.drawerLayout.closeDrawers()

/** The data of a successful result, under the name the view model reads it by. */
internal val <T> Result.Success<T>.value: T get() = data
