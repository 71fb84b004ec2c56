package io.cyvenor.tada.rider.model

/** A delivery recipient, under the name these callers import; see io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel. */
typealias RecipientItemModel = io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
