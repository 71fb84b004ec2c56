/*
 * Forwards each Resource downstream as its Success data, or as null for any other Resource state.
 */
package io.cyvenor.tada.rider.view.referral

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class ReferralMessageMapper(private val downstream: FlowCollector<String?>) :
  FlowCollector<Resource<String>> {
  override suspend fun emit(value: Resource<String>) {
    downstream.emit((value as? Resource.Success)?.data)
  }
}
