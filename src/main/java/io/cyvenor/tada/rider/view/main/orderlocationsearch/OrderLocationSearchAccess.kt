package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.os.Parcelable
import app.domain.model.Country
import app.preferences.PreferenceStorage
import autocomplete.AutocompleteItem
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.model.SelectedPlace

// What the search screen reads under other names than the classes give them: the stored places,
// the result extra and the country lookup.

/** The places chosen lately, newest first. */
internal fun PreferenceStorage.getRecentPlaces(): List<SelectedPlace> = recentlySelectedPlaces

internal fun PreferenceStorage.getHome(): SpotModel? = homeSpot

internal fun PreferenceStorage.getOffice(): SpotModel? = workSpot

/** The recent places as rows of the search list. */
internal fun PreferenceStorage.recentPlaces(): List<AutocompleteItem> =
    recentlySelectedPlaces.map(AutocompleteItem::Recent)

/** The stored autocomplete rows: the recent places, as the empty search list shows them. */
internal fun PreferenceStorage.autocompleteDate(): List<AutocompleteItem> = recentPlaces()

/** The screen's result as the fragment-result bundle carries it. */
internal fun Result.toExtra(): Parcelable = this

/** The country of a country code (null for a null or unknown code). */
internal fun Country.Companion.fromCode(code: String?): Country? = Country.fromCountryCode(code)
