/*
 * Recentres the map on each non-null coordinate emitted by the flow, passing false to
 * setMapCenter, and skips null emissions.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.flow.FlowCollector

internal class LatLngCollector(
  private val fragment: MapFragment
) : FlowCollector<TadaLatLng?> {
  override suspend fun emit(value: TadaLatLng?) {
    val center = value ?: return
    fragment.setMapCenter(center, false)
  }
}
