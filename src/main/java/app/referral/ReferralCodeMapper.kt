/*
 * Sends each resource downstream as its success data string, or as null for any state that is not
 * a success.
 */
package app.referral

import app.resource2.Resource
import kotlinx.coroutines.flow.FlowCollector

class ReferralCodeMapper(
    private val collector: FlowCollector<String?>
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        val message = (value as? Resource.SuccessState<*>)?.data as String?
        collector.emit(message)
    }
}
