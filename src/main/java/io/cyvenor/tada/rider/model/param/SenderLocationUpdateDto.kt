package io.cyvenor.tada.rider.model.param

/** A request body, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto. */
typealias SenderLocationUpdateDto = io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto
