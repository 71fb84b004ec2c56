package app.customerservice

import app.channel.BaseUseCase
import app.data.IssueTicketApi
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.ReportSubmitOpinionDto
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Sends the rider's opinion (the contact form's text) to customer service, signed with the stored
 * rider's phone, e-mail, name and id.
 */
class ReportSubmitOpinionUseCase(
    dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketApi,
    private val preference: PreferenceStorage,
) : BaseUseCase<ReportSubmitOpinionUseCase.Param, SimpleResponse>(dispatcher) {

    data class Param(
        val content: String,
    )

    override suspend fun execute(input: Param): SimpleResponse =
        issueTicketRepository.reportSubmitOpinion(
            ReportSubmitOpinionDto(preference.phone, preference.email, preference.name, input.content, preference.uuid)
        )
}
