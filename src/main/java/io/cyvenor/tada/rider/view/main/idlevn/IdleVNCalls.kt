package io.cyvenor.tada.rider.view.main.idlevn

import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import result.Result

// What the Vietnam idle screen calls under other names than the classes give them.

/** The region the rider was last in, as stored. */
internal val PreferenceStorage.currentRegion: RegionModel? get() = getRegion()

/** The data of a successful result, under the name the view model reads it by. */
internal val <T> Result.Success<T>.value: T get() = data
