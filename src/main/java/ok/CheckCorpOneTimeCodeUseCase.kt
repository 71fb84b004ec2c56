package ok

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import kotlinx.coroutines.CoroutineDispatcher
import resource.Resource

/** Checks a corporate one-time code with the server; the answer's available flag says if it holds. */
class CheckCorpOneTimeCodeUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) {
    private val check = object : BaseUseCase<CheckCodeAvailableParam, SimpleResponse>(dispatcher) {
        override suspend fun execute(input: CheckCodeAvailableParam): SimpleResponse =
            userDataSource.checkCorpOnetimeCode(input)
    }

    suspend fun execute(param: CheckCodeAvailableParam): Resource<SimpleResponse> = check.executeSafely(param)
}
