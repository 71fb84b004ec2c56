package app.customerservice

import app.channel.BaseUseCase
import app.data.IssueTicketRepositoryImpl
import io.cyvenor.tada.rider.core.domain.issuereport.GetRideIssueTicketParameters
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The issue ticket the rider reported about one ride, among the tickets in the given statuses;
 * null when there is none. The tickets come from the rider's ticket list, filtered by the ride id.
 */
class GetRideIssueTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketRepositoryImpl
) : BaseUseCase<GetRideIssueTicketParameters, IssueTicket?>(dispatcher) {

    override suspend fun execute(input: GetRideIssueTicketParameters): IssueTicket? =
        issueTicketRepository.createIssueTicket(null, null, input.statuses.map { it.code }, input.rideId)
            .content
            .firstOrNull { input.rideId == null || it.rideId == input.rideId }
}
