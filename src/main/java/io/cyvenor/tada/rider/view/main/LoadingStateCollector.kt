/*
 * Collects a Boolean flow and calls accessTurnLocationOn on the map fragment for each true value
 * and accessTurnLocationOff for each false one.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
  private val fragment: MapFragment
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    if(value) {
      accessTurnLocationOn(fragment)
    } else {
      accessTurnLocationOff(fragment)
    }
  }
}
