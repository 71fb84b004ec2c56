/*
 * Maps a resource to its ride response: the data of a success, or null for any other state.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import resource.Resource

private object ExtractRideFunction : (Resource<*>) -> GetRideResponse? {
    override fun invoke(it: Resource<*>): GetRideResponse? = (it as? Resource.Success)?.data as GetRideResponse?
}
