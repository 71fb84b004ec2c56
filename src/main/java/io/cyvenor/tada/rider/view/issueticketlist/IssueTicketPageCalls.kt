package io.cyvenor.tada.rider.view.issueticketlist

import app.customerservice.GetIssueTicketsUseCase
import ticket.filter.IssueStatusFilter

/** The ticket page request, under the name the ticket list model makes it by. */
suspend fun GetIssueTicketsUseCase.execute(params: GetIssueTicketsUseCase.Param) = callSafely(params)

/** The ticket states a status filter lets through. */
val IssueStatusFilter.statuses get() = statusList()
