package app.customerservice

import app.channel.BaseUseCase
import app.data.IssueTicketApi
import io.cyvenor.tada.rider.data.legacy.app.response.CheckIssueTicketAccessibilityResponse
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the rider's customer-service tickets can be listed now, as the server answers. */
class FetchCustomerServiceInfoUseCase(
    dispatcher: CoroutineDispatcher,
    private val issueTicketApi: IssueTicketApi,
) : BaseUseCase<Unit, CheckIssueTicketAccessibilityResponse>(dispatcher) {
    override suspend fun execute(input: Unit): CheckIssueTicketAccessibilityResponse =
        issueTicketApi.checkTicketIssueTicketAccessibility()
}
