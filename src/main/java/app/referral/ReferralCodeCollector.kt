/*
 * Passes the data of each successful referral-code resource into a shared event flow, and null for
 * any other resource state, so subscribers see one value per resource.
 */
package app.referral

import app.resource2.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class ReferralCodeCollector(
    private val referralCodeEvents: MutableSharedFlow<String?>
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        emitReferralCode(value)
    }

    private suspend fun emitReferralCode(resource: Resource<*>) {
        val message = (resource as? Resource.SuccessState<*>)?.data as String?
        referralCodeEvents.emit(message)
    }
}
