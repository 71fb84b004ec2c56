/*
 * Adapts a flow of Resource values into a flow of nullable strings by routing each collection
 * through ReferralMessageMapper.
 */
package io.cyvenor.tada.rider.view.referral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class ReferralMessageFlow(private val source: Flow<Resource<String>>) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    source.collect(ReferralMessageMapper(collector))
  }
}
