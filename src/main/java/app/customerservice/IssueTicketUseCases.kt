package app.customerservice

import app.data.IssueTicketApi
import app.error.errorBodyResponse
import app.fare.display.logError
import app.fare.display.toErrorResponse
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Runs [call] on [dispatcher]; its result, or the error it failed with, as a [Resource]. */
private suspend fun <T> callOn(dispatcher: CoroutineDispatcher, call: suspend () -> T): Resource<T> =
    try {
        withContext(dispatcher) { Resource.SuccessState(call()) }
    } catch (e: HttpException) {
        logError(e)
        Resource.ErrorState(e.errorBodyResponse() ?: e.toErrorResponse())
    } catch (e: Exception) {
        logError(e)
        Resource.ErrorState(e.toErrorResponse())
    }

/** One issue ticket of the rider, with its messages. */
class GetIssueTicketDetailUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketApi,
) {
    suspend fun executeSafely(ticketId: Int): Resource<IssueTicket> =
        callOn(dispatcher) { issueTicketRepository.getIssueTicketDetail(ticketId) }
}

/** Deletes one issue ticket of the rider. */
class DeleteIssueTicketUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val issueTicketRepository: IssueTicketApi,
) {
    suspend fun executeSafely(ticketId: Int): Resource<SimpleResponse> =
        callOn(dispatcher) { issueTicketRepository.deleteIssueTicket(ticketId) }
}
