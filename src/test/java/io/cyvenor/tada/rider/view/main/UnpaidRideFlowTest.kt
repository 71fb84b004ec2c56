/*
 * Feeds four ride responses, decoded from JSON with Gson, through UnpaidRideFlow and checks the
 * ride each one maps to. The unpaid ride wins over the ongoing one, and an ongoing-only response
 * yields the ongoing ride. A response with neither, or a null response, yields null.
 */
package io.cyvenor.tada.rider.view.main

import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UnpaidRideFlowTest {

    private fun response(json: String): GetRideResponse = Gson().fromJson(json, GetRideResponse::class.java)

    @Test
    fun theUnpaidRideComesBeforeTheOngoingOneAndNoRideGivesNull() = runBlocking {
        val both = response("""{"ongoing":{"id":"ride-ongoing"},"unpaid":{"id":"ride-unpaid"},"hasFinishedRide":true}""")
        val ongoingOnly = response("""{"ongoing":{"id":"ride-ongoing"},"hasFinishedRide":false}""")
        val none = response("""{"hasFinishedRide":false}""")

        val rides = UnpaidRideFlow(flowOf(both, ongoingOnly, none, null)).toList()

        assertEquals(listOf("ride-unpaid", "ride-ongoing", null, null), rides.map { it?.id })
    }
}
