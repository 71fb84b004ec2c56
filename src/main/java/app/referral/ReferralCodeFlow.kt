/*
 * Turns a resource flow into a flow of referral codes; each collect call collects the source again
 * through ReferralCodeMapper.
 */
package app.referral

import app.resource2.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReferralCodeFlow(
    private val source: Flow<Resource<*>>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ReferralCodeMapper(collector))
    }
}
