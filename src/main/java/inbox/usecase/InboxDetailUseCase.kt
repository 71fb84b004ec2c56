package inbox.usecase

import app.channel.BaseUseCase
import app.data.RegionApi
import kotlinx.coroutines.CoroutineDispatcher

class InboxDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val inboxDataSource: RegionApi
) : BaseUseCase<InboxDetailUseCase.Param, Any?>(dispatcher) {

    data class Param(
        val inboxId: String
    )

    /** The parameter under the name the inbox tutorial completes its item by. */
    typealias Input = Param

    /**
     * The id is passed on without checks, so an empty id is not rejected here.
     */
    override suspend fun execute(param: Param): Any? {
        return inboxDataSource.getNoticeDetail(param.inboxId)
    }
}
