/*
 * Requests that ride history for a time range be sent to an email address. The public Params
 * overload converts its input to the internal Param, runs it through executeSafely, and reshapes
 * the outcome into Resource<SendMailResponse>. The untyped execute maps Param onto
 * ExportHistoryRequestParam for the account API.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.ExportHistoryRequestParam
import io.cyvenor.tada.rider.data.legacy.app.response.SendMailResponse
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

class ExportRideHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: AccountApi,
) : BaseUseCase<Any?, SendMailResponse?>(dispatcher) {

    /**
     * This is the internal parameter type; the untyped execute casts to it, so passing a Params
     * instance there fails the cast.
     */
    data class Param(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
    )

    /** The request as the settings models pass it; [execute] with these reports a [Resource]. */
    data class Params(
        val historyType: String,
        val since: Long,
        val until: Long,
        val email: String,
    )

    // A call that gives no response body is reported as an error without a message.
    suspend fun execute(params: Params): Resource<SendMailResponse> =
        when (val result = executeSafely(Param(params.historyType, params.since, params.until, params.email))) {
            is Resource.Success -> result.data?.let { Resource.Success(it) } ?: Resource.Error()
            is Resource.DataResultError -> Resource.Error(result.data)
            /**
             * Loading is handed back unchanged; only Success and DataResultError are rewrapped.
             */
            Resource.Loading -> Resource.Loading
        }

    override suspend fun execute(params: Any?) = exportRideHistory(params as Param)

    /**
     * No check is made that since precedes until; all four fields are copied as given.
     */
    protected suspend fun exportRideHistory(params: Param) =
        userRepository.exportRideHistory(
            ExportHistoryRequestParam(
                historyType = params.historyType,
                since = params.since,
                until = params.until,
                email = params.email,
            )
        )
}
