/*
 * Visible only when the returned user has a corporate entry whose type is not SCHOOL.
 */
package app.channel

import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateType
import kotlinx.coroutines.CoroutineDispatcher

class VisibilityUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<Unit, VisibilityUseCase.Result>(dispatcher) {

    data class Result (
        val isVisible: Boolean
    )

    override suspend fun execute(params: Unit): Result {
        /**
         * The user comes back from updateNotificationSetting(false); a null user or corporate
         * gives false.
         */
        val user = userDataSource.updateNotificationSetting(false)
        val corporate = user?.corporate
        return Result(
            corporate != null && corporate.corpType != CorporateType.SCHOOL
        )
    }
}
