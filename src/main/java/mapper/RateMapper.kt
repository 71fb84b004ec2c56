package mapper

import app.mapper3.toModel
import model.rate.RateDataSourceModel

/** The rate service's answer as the rate the use cases read. */
fun resoluteOnMapper(model: RateDataSourceModel) = model.toModel()
