package io.cyvenor.tada.rider.model

/** A delivery sender, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.Sender. */
typealias Sender = io.cyvenor.tada.rider.data.legacy.app.Sender
