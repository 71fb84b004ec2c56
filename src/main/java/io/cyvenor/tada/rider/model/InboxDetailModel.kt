package io.cyvenor.tada.rider.model

/** An inbox entry, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel. */
typealias InboxDetailModel = io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
