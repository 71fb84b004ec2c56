/*
 * Maps a data-source rate model to RateDataModel by copying its rate.
 */
package app.mapper3

import app.model.rating.RateDataModel
import model.rate.RateDataSourceModel

internal fun RateDataSourceModel.toModel() = RateDataModel(
    rate
)
