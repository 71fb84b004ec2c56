package io.cyvenor.tada.rider.view.issueticketdetail

import app.customerservice.DeleteIssueTicketUseCase
import app.customerservice.GetIssueTicketDetailUseCase

/** The ticket calls under the name the ticket detail model makes them by. */
suspend fun DeleteIssueTicketUseCase.execute(ticketId: Int) = executeSafely(ticketId)

suspend fun GetIssueTicketDetailUseCase.execute(ticketId: Int) = executeSafely(ticketId)
