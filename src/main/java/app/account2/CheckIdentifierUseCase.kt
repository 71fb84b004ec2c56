/*
 * Asks the account API whether an identifier exists and turns known HTTP error codes into distinct
 * results. Callers can then branch on banned, deleted or pending-withdrawal accounts instead of
 * catching exceptions.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import app.error.errorBodyResponse
import app.fare.display.toErrorResponse
import io.cyvenor.tada.rider.data.legacy.easiway.IdentifierModel
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.HttpException

class CheckIdentifierUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<Any?, CheckIdentifierUseCase.CheckIdentifierResult>(dispatcher) {

    sealed interface CheckIdentifierResult {
        data object AlreadyDeletedAccount: CheckIdentifierResult
        data class CheckIdentifier(val exists: Boolean): CheckIdentifierResult
        data object UserIsBanned: CheckIdentifierResult
        data object AlreadyExistWithDrawalRequest: CheckIdentifierResult
    }

    /**
     * Params must be an IdentifierModel; any other type fails the cast.
     */
    override suspend fun execute(params: Any?) = checkIdentifier(params as IdentifierModel)

    protected suspend fun checkIdentifier(model: IdentifierModel) = try {
        val response = userDataSource.checkIdentifier(model)
        CheckIdentifierResult.CheckIdentifier(response.exists)
    } catch (e: HttpException) {
        // The parsed error body is preferred, and toErrorResponse is the fallback when that yields
        // null.
        val errorBody = e.errorBodyResponse()
            ?: e.toErrorResponse()
        // Only these three error strings map to results; any other code is rethrown as
        // IllegalStateException carrying the server message.
        when (errorBody.error) {
            "user_is_banned" -> CheckIdentifierResult.UserIsBanned
            "already_exist_withdrawal_request" -> CheckIdentifierResult.AlreadyExistWithDrawalRequest
            "already_deleted_account" -> CheckIdentifierResult.AlreadyDeletedAccount
            else -> throw IllegalStateException(errorBody.message)
        }
    }

    companion object
}
