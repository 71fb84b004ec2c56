/*
 * Shows loading or resets the map mode, then requests the ride's proxy phone; a success is
 * tracked, sent to the driver and emitted, while a data error re-emits the ride.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import resource.Resource
import app.channel.GetProxyPhoneUseCase

internal class RideCollectCoroutine(private val showLoading: Boolean, private val model: MapViewModel, private val ride: RideModel) {

    suspend fun run() {
        if (showLoading) {
            model.mapInteractor.emit(true)
        } else {
            model.resetMapMode()
        }
        collect()
    }

    /**
     * retryCount counts up from 0, so the request runs at most three times before its result is
     * handled.
     */
    private suspend fun collect(retryCount: Int = 0) {
        val v = model.proxyPhoneUseCase.execute(GetProxyPhoneUseCase.Request(ride)).let {
            // At most two retries, taken when the response asks for one or the call failed
            if (((it is Resource.Success && it.data.isValid()) || it is Resource.DataResultError) && retryCount < 2) {
                return collect(retryCount + 1)
            }

            // Reached once per run, after the last attempt, so loading is cleared or the driver
            // location reset a single time.
            if (showLoading) {
                model.mapInteractor.emit(false)
            } else {
                model.resetDriverLocation()
            }
            it
        }

        when (v) {
            is Resource.Success -> {
                model.analyticsTracker.track()
                model.sendDriverSms(ride.id, v.data.phoneNumber)
                model.rideFlow.emit(v.data)
            }
            is Resource.DataResultError -> model.driverFlow2.emit(ride)
        }
    }
}
