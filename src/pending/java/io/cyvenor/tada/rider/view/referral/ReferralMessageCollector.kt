/*
 * Pushes each Resource into the view model's referral-code events as its Success data, or as null
 * otherwise.
 */
package io.cyvenor.tada.rider.view.referral

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class ReferralMessageCollector(private val model: ShareReferralInviteViewModel) :
  FlowCollector<Resource<String>> {
  override suspend fun emit(value: Resource<String>) {
    model.mutableReferralCodeEvents.emit((value as? Resource.Success)?.data)
  }
}
