/*
 * Maps a rate response to its model, treating a null rate as 0.
 */
package data.rate

import io.cyvenor.tada.rider.network.rate.impl.response.RateResponse

import model.rate.RateDataSourceModel

fun RateResponse.toRate(): RateDataSourceModel = RateDataSourceModel(
    rate ?: 0.0f
)
