package io.cyvenor.tada.rider.model

/** A support ticket, under the name these callers import; see data.legacy.app.IssueTicket. */
typealias IssueTicket = io.cyvenor.tada.rider.data.legacy.app.IssueTicket
