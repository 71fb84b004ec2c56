/*
 * Sends a sign-up issue report through the ticket api, running on the dispatcher given to
 * BaseUseCase; the caller's phone and description go into the request unchanged.
 */
package app.customerservice

import app.channel.BaseUseCase
import app.data.IssueTicketApi
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitSignupDto
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Sends a sign-up issue report (the rider's phone and what went wrong) to customer service.
 */
class ReportSubmitSignUpUseCase(
    dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketApi,
) : BaseUseCase<ReportSubmitSignUpUseCase.Param, SimpleResponse>(dispatcher) {

    data class Param(
        val phone: String,
        val description: String,
    )

    /**
     * Nothing is stored or checked here; the server's SimpleResponse is returned as it comes.
     */
    override suspend fun execute(input: Param): SimpleResponse =
        issueTicketRepository.reportSubmitSignUp(ReportSubmitSignupDto(input.phone, input.description))
}
