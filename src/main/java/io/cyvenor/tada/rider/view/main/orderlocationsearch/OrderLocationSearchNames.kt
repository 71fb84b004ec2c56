package io.cyvenor.tada.rider.view.main.orderlocationsearch

import extensions.hideKeyboard

/**
 * Hides the keyboard from the screen's view, under the name OrderLocationSearchFragment calls;
 * InputAwareFragment keeps its own keyboard hiding private.
 */
internal fun OrderLocationSearchFragment.hideKeyboard() {
    view?.hideKeyboard()
}

/** Binds the disposables to the lifecycle, under the name the fragment calls. */
internal fun app.util.AutoDisposable.bindTo(lifecycle: androidx.lifecycle.Lifecycle) = bindLifecycle(lifecycle)

// The screens the search opens, by the intent factories their companions give, under the name
// newIntent the fragment calls.
internal fun io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity.Companion.newIntent(
    context: android.content.Context,
    mode: io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity.Companion.FromWhere,
) = createIntent(context, mode)

internal fun io.cyvenor.tada.rider.view.spot.fromaddress.FromAddressActivity.Companion.newIntent(
    context: android.content.Context,
    from: io.cyvenor.tada.rider.view.spot.favoritespots.FavoriteSpotsActivity.Companion.FromWhere,
    type: com.prisania.easiway.ewsharedlibrary.Models.SpotType?,
    editSpot: io.cyvenor.tada.rider.data.legacy.easiway.SpotModel?,
) = createIntent(
    context,
    from,
    // The search screen holds the shared library's spot type; the entries carry the same names.
    type?.let { io.cyvenor.tada.rider.data.legacy.easiway.SpotType.valueOf(it.name) },
    editSpot,
)

internal fun io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity.Companion.newIntent(
    context: android.content.Context,
    searchPlaceType: io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType,
    entryPoint: io.cyvenor.tada.rider.view.airplane.SelectAirportLocationActivity.EntryPoint,
) = createIntent(context, searchPlaceType, entryPoint)

internal fun io.cyvenor.tada.rider.view.f1mapmarker.F1MapMarkerActivity.Companion.newIntent(
    context: android.content.Context,
    searchPlaceType: io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType,
) = createIntent(context, searchPlaceType)

internal fun io.cyvenor.tada.rider.view.placereport.PlaceReportActivity.Companion.newIntent(
    context: android.content.Context,
) = createIntent(context)
